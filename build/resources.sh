#!/bin/bash
# Build step run by Maven (antrun, generate-sources): puts the classes of the unpacked Android
# libraries (target/aar/*.aar) on the classpath (target/classes), compiles the app's resources with the
# libraries' res through Debian's aapt into R.java and a resource package, and writes the
# test_config.properties through which Robolectric finds that package and the manifest.
set -euo pipefail
BASE="$1"
TARGET="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/classes" "$TARGET/java"

RES_ARGS=(-S "$BASE/src/main/res")
PACKAGES=()
for aar in "$TARGET"/aar/*.aar; do
  [ -f "$aar" ] || continue
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -o -q "$aar" -d "$dir"; fi
  if [ ! -e "$dir/.on-classpath" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -o -q "$jar" -d "$TARGET/classes"
    done
    touch "$dir/.on-classpath"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PACKAGES+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

EXTRA=()
if [ ${#PACKAGES[@]} -gt 0 ]; then
  EXTRA=(--extra-packages "$(IFS=:; echo "${PACKAGES[*]}")")
fi

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" -I "$FRAMEWORK" \
  -J "$TARGET/java" "${EXTRA[@]}" -F "$TARGET/resources.ap_"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.soldalio.android
PROPS
