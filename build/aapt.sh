#!/bin/bash
# Puts the unpacked AARs' classes on the class path (target/classes) and links the resources with
# Debian's aapt: R.java for the app and each AAR, and the resource package Robolectric reads.
set -e
base=$1; target=$2
aars=$target/aars; gen=$target/generated-sources/r; rob=$target/robolectric
mkdir -p "$target/classes" "$gen" "$rob/com/android/tools"
res_args=(); pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true); }
  [ -f "$d/classes.jar" ] && (cd "$target/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  if [ -d "$d/res" ] && [ -f "$d/AndroidManifest.xml" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# AARs only the tests use (Robolectric's androidx.test): their classes go to the test class path.
mkdir -p "$target/test-classes"
for a in "$target"/test-aars/*.aar; do
  [ -e "$a" ] && [ ! -e "$aars/$(basename "$a")" ] || continue
  unzip -qo "$a" classes.jar -d "$target/test-aars/tmp" && (cd "$target/test-classes" && unzip -qo "$target/test-aars/tmp/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$rob/resources.ap_"
cat > "$rob/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$rob/resources.ap_
android_custom_package=com.saitron.art
PROPS
