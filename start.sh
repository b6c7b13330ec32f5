#!/usr/bin/env bash
# Starts the app under Robolectric from its launcher activity (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
