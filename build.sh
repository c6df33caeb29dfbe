#!/usr/bin/env bash
# Installs Debian's aapt and its API 29 framework resources when missing, then runs Maven
# (default goal: test; e.g. ./build.sh, ./build.sh clean test, ./build.sh -Dtest=ScenarioTest).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=""; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
fi
goal=test
for a in "$@"; do case "$a" in -*) ;; *) goal= ;; esac; done
exec mvn -B -ntp "$@" $goal
