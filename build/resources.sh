#!/bin/bash
# Puts the AARs' classes on the class paths and makes R.java and the resources apk with aapt.
set -e
t=target
rm -rf $t/aar/x && mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
extra=() res=()
for f in $t/aar/test/*.aar; do
  n=$(basename "$f" .aar) d=$t/aar/x/$n
  unzip -q -o "$f" -d "$d"
  out=$t/test-classes
  [ -f "$t/aar/main/$n.aar" ] && out=$t/classes
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res+=(-S "$d/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
pkgs=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay ${pkgs:+--extra-packages $pkgs} \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/test-classes/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/test-classes/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.player.win4kplayer
P
