#!/usr/bin/env bash
# Unpacks every AAR dependency and compiles the Android resources with aapt.
#
# Usage: aapt.sh BASEDIR BUILD_DIR LOCAL_REPO FRAMEWORK_RES_APK APP_PACKAGE
#
# Input : BUILD_DIR/aar/aars.txt  - ':'-separated list of the .aar files in
#         ~/.m2, in Maven's dependency order (written by
#         maven-dependency-plugin:build-classpath, includeTypes=aar).
# Output: BUILD_DIR/aar/<groupId path>/<artifactId>/<version>/<artifactId>-<version>/
#             unpacked AAR (classes.jar, libs/*.jar, res/, AndroidManifest.xml)
#         BUILD_DIR/generated-sources/aapt/   R.java for the app package and
#             every library package (aapt --extra-packages)
#         BUILD_DIR/aapt/resources.ap_        compiled resource apk
#         BUILD_DIR/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail

basedir=$1
build=$2
repo=${3%/}
framework=$4
app_package=$5

manifest=$basedir/src/main/AndroidManifest.xml
app_res=$basedir/src/main/res
app_assets=$basedir/src/main/assets
aar_root=$build/aar
gen=$build/generated-sources/aapt
apk=$build/aapt/resources.ap_
cfg_dir=$build/generated-test-resources/robolectric/com/android/tools

[ -f "$framework" ] || { echo "aapt.sh: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt.sh: aapt missing (apt-get install aapt)" >&2; exit 1; }

rm -rf "$gen" "$build/aapt" "$cfg_dir"
mkdir -p "$gen" "$build/aapt" "$cfg_dir"

res_args=(-S "$app_res")
extra_packages=()

# (the file has no trailing newline, so read it through a here-string)
IFS=':' read -r -a aars <<< "$(cat "$aar_root/aars.txt")"
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  rel=${aar#"$repo/"}
  dir=$aar_root/${rel%.aar}
  # Unpack only when the AAR is newer than the unpacked copy.
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.unpacked"
  fi
  # Library package, read from the AAR's own manifest.
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ] && [ "$pkg" != "$app_package" ]; then
    extra_packages+=("$pkg")
  fi
  # Only hand over res/ folders that hold resource files.
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
done

extra=$(printf '%s\n' "${extra_packages[@]}" | awk '!seen[$0]++' | paste -sd: -)

assets_args=()
if [ -d "$app_assets" ]; then
  assets_args=(-A "$app_assets")
fi

# -S order = overlay priority: the app first, then the libraries in Maven order.
cmd=(aapt package -f -m --auto-add-overlay
     -M "$manifest"
     -I "$framework"
     "${res_args[@]}"
     "${assets_args[@]}"
     -J "$gen"
     --extra-packages "$extra"
     -F "$apk")
printf '%q ' "${cmd[@]}" > "$build/aapt/aapt-command.txt"
echo >> "$build/aapt/aapt-command.txt"
"${cmd[@]}"

cat > "$cfg_dir/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_package
EOF

echo "aapt.sh: ${#aars[@]} AARs, $(( ${#res_args[@]} / 2 )) res folders, R for $app_package:$extra"
