#!/bin/bash
# Starts the app under Robolectric (example/AppLauncher.java) against the config server's
# replacement: ./run.sh [DIR]. DIR holds init_config.json and, for a core update, a newer
# olsdk_core (default: stubs/server).
cd "$(dirname "$0")"
DIR="${1:-stubs/server}"
LOG=$(mktemp)
java stubs/server/ConfigServer.java 0 "$DIR" > "$LOG" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null; rm -f "$LOG" data/.systemhost' EXIT
for i in $(seq 1 200); do
    grep -q '^listening on ' "$LOG" && break
    kill -0 $SERVER 2>/dev/null || { cat "$LOG"; exit 1; }
    sleep 0.1
done
mkdir -p data
sed -n 's/^listening on //p' "$LOG" > data/.systemhost
tail -n +1 --pid=$SERVER -f "$LOG" | sed -u 's/^/[config server] /' &
mvn -q test -Dtest=AppLauncher
