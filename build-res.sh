#!/usr/bin/env bash
# Build step (called by pom.xml): unpacks the support AARs' classes and the pull-to-refresh apklib,
# then runs Debian's aapt to make R (app, bbs, library and pull-to-refresh packages) and resources.ap_.
set -euo pipefail
out=$1; fwres=$2; base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/ptr"
if [ ! -f "$out/aars.stamp" ]; then
  for f in "$out"/aars/*.aar "$out"/test-aars/*.aar; do
    dest="$out/classes"; case "$f" in "$out"/test-aars/*) dest="$out/test-classes";; esac
    unzip -q -o -p "$f" classes.jar > "$out/aar-classes.jar"
    unzip -q -o "$out/aar-classes.jar" -d "$dest"; rm -rf "$dest/META-INF"
  done
  unzip -q -o "$out"/aars/*pulltorefresh*.apklib -d "$out/ptr"
  touch "$out/aars.stamp"
fi
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$out/ptr/res" "${assets[@]}" \
  -I "$fwres" -J "$out/generated-sources/r" \
  --extra-packages com.jalnorix.bbs:com.valrerel.app:com.handmark.pulltorefresh.library \
  -F "$out/resources.ap_"
