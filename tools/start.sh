#!/bin/bash
# Starts the app under Robolectric (see src/test/java/com/sysaLor/cameraforiphone/StartApp.java), saves
# target/screen.png of the screen it reaches and prints that activity's name.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/prepare.sh
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false 2>&1 | grep -v '^\[' || true
test -f target/screen.png
