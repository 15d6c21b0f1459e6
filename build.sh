#!/bin/bash
# Unpacks each AAR's classes into the class output and builds R and the resource package with aapt.
set -e
t=target; out=$t/classes; mkdir -p $out $t/generated-sources/r
res=(); pkgs=()
for f in $t/aars/*.aar; do
  a=${f%.aar}; rm -rf $a; unzip -qo $f 'classes.jar' 'res/*' 'AndroidManifest.xml' -d $a 2>/dev/null || true
  [ -f $a/classes.jar ] && unzip -qo $a/classes.jar -d $out -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null
  [ -d $a/res/values ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' $a/res/values/*.xml
  if [ -d $a/res ]; then res+=(-S $a/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml | head -1)); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
mkdir -p $t/test-classes/com/android/tools
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_merged_resources=src/main/res\nandroid_merged_assets=src/main/assets\nandroid_resource_apk=%s\nandroid_custom_package=ro.cydabex\n' $t/resources.ap_ > $t/test-classes/com/android/tools/test_config.properties
