#!/usr/bin/env bash
# Builds the base-info database that the Firebase Storage stand-in serves, from baseinfo.sql (sqlite3 CLI and zip):
# TARGET/storage/transit-data.example/database/ggBusroBaseInfo_3.zip holding ggBusroBaseInfo_3.sqlite.
# Usage: make-storage.sh TARGET
set -euo pipefail
mkdir -p "$1/storage/transit-data.example/database"
dir=$(cd "$1/storage/transit-data.example/database" && pwd)
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
sqlite3 "$work/ggBusroBaseInfo_3.sqlite" < "$(dirname "$0")/baseinfo.sql"
rm -f "$dir/ggBusroBaseInfo_3.zip"
(cd "$work" && zip -qX "$dir/ggBusroBaseInfo_3.zip" ggBusroBaseInfo_3.sqlite)
