#!/bin/sh
# Builds libphoenix.so and libphoenixexact.so, the stand-ins for the native document engine
# library (see phoenix_stub.c), with the machine's gcc against the JDK's JNI headers.
# Usage: build.sh OUTPUT_DIR
set -e
out="${1:?usage: build.sh OUTPUT_DIR}"
here="$(cd "$(dirname "$0")" && pwd)"
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi
mkdir -p "$out"
build() {
    gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" "$@" "$here/phoenix_stub.c"
}
build -o "$out/libphoenix.so"
build -DPHOENIX_EXACT -o "$out/libphoenixexact.so"
