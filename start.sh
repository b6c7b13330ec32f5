#!/usr/bin/env bash
# Starts the stand-in API server and the app under Robolectric from its launcher activity (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
