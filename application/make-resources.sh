#!/usr/bin/env bash
# Debian's aapt builds the app's resource APK and the R classes of the app and of each library
# (from the res/ of the AARs that android-libs unpacked), and writes the file that tells
# Robolectric where they are.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
top=$(cd "$here/.." && pwd)
target=$here/target
aars=$top/android-libs/target/aars
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
args=(-S "$top/src/main/res" -S "$top/stubs/res")
packages=(androidx.databinding.library androidx.databinding.library.baseAdapters)
for dir in "$aars"/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.jalbebex.backbeatcompanion
PROPS
