#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AndroidX AARs onto the class path, links the
# resources with Debian's aapt (R.java and target/resources.ap_), turns the AIDL into Java and
# tells Robolectric where the resource APK is.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/generated-sources/aidl $T/aar-res

res_args=(-S src/main/res)
packages=()
unpack() { # $1 = folder of AARs, $2 = classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
      for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2"; done
      # aapt (v1) reads neither <id name=".."/> nor a format on a redeclared android: attribute.
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} + 2>/dev/null || true
    fi
    if [ "$1" = "$T/aar" ] && [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes

# Stand-ins that own resources, with the package their R is generated in.
declare -A stub_pkg=([pickerview]=com.bigkoo.pickerview [zoom]=us.zoom.sdk)
for n in "${!stub_pkg[@]}"; do
  [ -d stubs/$n/res ] || continue
  res_args+=(-S stubs/$n/res)
  packages+=("${stub_pkg[$n]}")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FW" -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

# The custom permissions make aapt write a Manifest class; the app already has its own.
rm -f $T/generated-sources/r/lenovo/meeting/console/Manifest.java

aidl -Isrc/main/aidl -o$T/generated-sources/aidl src/main/aidl/lenovo/meeting/console/TVAidl.aidl

echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
