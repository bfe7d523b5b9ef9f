#!/usr/bin/env bash
# Makes the Android libraries usable from Maven: unpacks each AAR's classes, compiles the app's and
# the libraries' resources with aapt, generates their R classes and tells Robolectric where they are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/aar-res" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
dirs=() pkgs=()
rm -rf "$t/aar-x"
for file in "$t"/aar/*.aar; do
  name=$(basename "$file" .aar); aar="$t/aar-x/$name"
  mkdir -p "$aar" && unzip -qqo "$file" -d "$aar"
  dest="$t/classes"; case "$name" in monitor-*|espresso-*) dest="$t/test-classes";; esac
  [ -f "$aar/classes.jar" ] && unzip -qqo "$aar/classes.jar" -d "$dest" -x 'META-INF/*'
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qqo "$lib" -d "$dest" -x 'META-INF/*'; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    cp -r "$aar/res" "$t/aar-res/$name"
    dirs+=(-S "$t/aar-res/$name")
  fi
done
# aapt reads ids declared as <item type="id">, not as <id>
find "$t/aar-res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${dirs[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  "${assets[@]}" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
PROPS
