#!/usr/bin/env bash
# Starts the app under Robolectric with the host's part (stubs/java/.../stubs/host/AppHost.java), then
# reads typed commands from standard input (README, "Start"), e.g. ./start.sh < commands.txt
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f target/start.stamp ] || [ -n "$(find src stubs build pom.xml -newer target/start.stamp -print -quit)" ]; then
  ./build.sh -q -DskipTests test >&2 && touch target/start.stamp
fi
m2="${M2_REPO:-$HOME/.m2/repository}"
exec java -Djava.library.path=target/native -Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true \
  -Drobolectric.dependency.dir="$m2/org/robolectric/android-all/15-robolectric-14663667-2" \
  -cp "target/test-classes:target/classes:$(cat target/host-classpath.txt)" com.solraria.kaas.stubs.host.AppHost
