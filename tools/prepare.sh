#!/bin/bash
# Makes what Maven cannot: copies the Android libraries (AARs, listed in tools/aars.xml), unzips them,
# joins their classes into target/aars/libs.jar, and runs aapt over the app's and the libraries'
# resources to make R.java (app, libraries, com.karumi.dexter) and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
OUT=target/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter
if [ ! -f "$OUT/libs.jar" ]; then
  mvn -q -f tools/aars.xml dependency:copy-dependencies -DoutputDirectory="$ROOT/$OUT"
  rm -rf "$OUT/x" "$OUT/classes" "$OUT/test-classes"
  mkdir -p "$OUT/classes" "$OUT/test-classes"
  for aar in "$OUT"/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir -p "$OUT/x/$name"
    unzip -qo "$aar" -d "$OUT/x/$name"
    target="$OUT/classes"
    case "$name" in monitor-*) target="$OUT/test-classes";; esac
    [ -f "$OUT/x/$name/classes.jar" ] && unzip -qo "$OUT/x/$name/classes.jar" -d "$target"
  done
  rm -rf "$OUT/classes/META-INF" "$OUT/test-classes/META-INF"
  (cd "$OUT/classes" && jar cf ../libs.jar .)
  (cd "$OUT/test-classes" && jar cf ../test-libs.jar .)
fi
GEN=target/generated-sources/r
rm -rf "$GEN" && mkdir -p "$GEN" target/robolectric/com/android/tools
RES=(-S src/main/res)
PACKAGES=com.karumi.dexter
for dir in "$OUT"/x/*; do
  [ -d "$dir/res" ] && RES+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    [ "$pkg" != com.karumi.dexter ] && PACKAGES="$PACKAGES:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$PACKAGES" -F target/resources.ap_
cat > target/robolectric/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$ROOT/target/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
