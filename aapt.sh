#!/bin/bash
# Unpacks the AAR dependencies and compiles all resources with Debian's aapt into R.java (for the
# app, its other module packages and each library) and a resource apk for Robolectric.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar
S=(-S src/main/res)
PKGS=(com.melneria.agentlibrary com.obvetor.base com.zft.bridge)
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
  # support-compat is there for its classes only: its resources repeat androidx core's
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ $d != */support-compat-* ]]; then S+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
extra=$(IFS=:; echo "${PKGS[*]}")
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obvetor.zhongfu
P
