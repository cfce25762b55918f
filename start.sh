#!/usr/bin/env bash
# Starts the application from what `mvn -B package` built: the application home target/apphome
# (lib/docfw.jar, its libraries and lib/license.properties) and the native engine's stand-in in
# target/native. The per-user folders and the shared data folder that an installation would make
# are set up under target/run. Arguments are passed on to the application (documents to open).
set -euo pipefail
top="$(cd "$(dirname "$0")" && pwd)"
home="$top/target/apphome"
run="$top/target/run"
[ -f "$home/lib/docfw.jar" ] || { echo "start.sh: build first with: mvn -B package" >&2; exit 1; }
export AppData="$run/AppData" ALLUSERSPROFILE="$run/ProgramData"
mkdir -p "$AppData" "$ALLUSERSPROFILE" "$run/home"
java_opts=(-Duser.home="$run/home" -Djava.library.path="$top/target/native")
# The shared data folder holds the licence settings; the program itself names it.
cat > "$run/SharedDataFolder.java" <<'JAVA'
class SharedDataFolder {
    public static void main(String[] args) {
        com.ti.et.phoenix.app.ProductConfig.getFullSharedDataFolder();
        System.out.println(com.ti.et.phoenix.app.ProductConfig.getSharedDataFolder());
    }
}
JAVA
name="$(java "${java_opts[@]}" -Dcunit.enabled=true -cp "$home/lib/docfw.jar" "$run/SharedDataFolder.java" 2>/dev/null)"
shared="$ALLUSERSPROFILE/$name"
mkdir -p "$shared/res"
cd "$home"
exec java "${java_opts[@]}" -Dapp.slas.licDir="$shared" -jar "$home/lib/docfw.jar" "$@"
