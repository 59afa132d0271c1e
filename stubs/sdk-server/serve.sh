#!/usr/bin/env bash
# Runs a command with SdkServer.java (the stand-in for sdk.vendor.example) up on 127.0.0.1:443,
# then stops the server and exits with the command's status.
# Usage: bash stubs/sdk-server/serve.sh COMMAND ARGS...
# Makes, when missing, in target/sdk-server/: server.p12 (key pair), trust.p12 (its cert, trusted)
# and hosts (for -Djdk.net.hosts.file). Server output goes to target/sdk-server/server.log.
# Port 443 needs root.

if [ $# -eq 0 ]; then
    echo "usage: bash $0 COMMAND ARGS..." >&2
    exit 2
fi

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
ROOT="$(cd "$HERE/../.." && pwd)"
OUT="$ROOT/target/sdk-server"
mkdir -p "$OUT" || exit 1

# Runs a command silently, showing its output only if it fails.
quiet() {
    local out
    out="$("$@" 2>&1)" || { echo "$out" >&2; return 1; }
}

if [ ! -f "$OUT/server.p12" ]; then
    rm -f "$OUT/trust.p12" "$OUT/server.crt"
    quiet keytool -genkeypair -alias sdk -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=sdk.vendor.example -ext san=dns:sdk.vendor.example \
        -keystore "$OUT/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit || exit 1
fi
if [ ! -f "$OUT/trust.p12" ]; then
    quiet keytool -exportcert -alias sdk -keystore "$OUT/server.p12" -storepass changeit \
        -file "$OUT/server.crt" || exit 1
    quiet keytool -importcert -noprompt -alias sdk -file "$OUT/server.crt" \
        -keystore "$OUT/trust.p12" -storetype PKCS12 -storepass changeit || exit 1
fi
if [ ! -f "$OUT/hosts" ]; then
    echo "127.0.0.1 sdk.vendor.example" > "$OUT/hosts"
fi

listening() {
    (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null
}

if listening; then
    echo "serve.sh: something already listens on 127.0.0.1:443" >&2
    exit 1
fi

java "$HERE/SdkServer.java" "$OUT/server.p12" changeit "$HERE/data.properties" > "$OUT/server.log" 2>&1 &
PID=$!
stop() {
    kill "$PID" 2>/dev/null
    wait "$PID" 2>/dev/null
}
trap stop EXIT
trap 'exit 130' INT
trap 'exit 143' TERM

for _ in $(seq 60); do
    if ! kill -0 "$PID" 2>/dev/null; then
        echo "serve.sh: the server exited; see $OUT/server.log" >&2
        exit 1
    fi
    listening && break
    sleep 0.5
done
if ! listening; then
    echo "serve.sh: the server did not listen on 127.0.0.1:443 within 30 s; see $OUT/server.log" >&2
    exit 1
fi

"$@"
exit $?
