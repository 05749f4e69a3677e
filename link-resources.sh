#!/usr/bin/env bash
# Build step (Maven runs it in target/): unpacks each AAR's classes, test-scope ones for the tests only,
# and links the app's resources with those of its runtime AARs (provided ones only give types) into R sources (gen/) and resources.ap_, which Robolectric
# reads through test_config.properties. Needs Debian's aapt and android-framework-res.
set -e
app=$1
rm -rf aar/x gen
mkdir -p aar/x gen classes test-classes/com/android/tools
S=; P=
for a in aar/test/*.aar; do
  d=aar/x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  out=classes
  [ -f "aar/main/$(basename "$a")" ] || [ -f "aar/provided/$(basename "$a")" ] || out=test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'
  done
  if [ -f "aar/main/$(basename "$a")" ] && [ -d "$d/res" ]; then
    # Debian's aapt does not know the <id> tag of newer libraries
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    S="$S -S $d/res"
    P="$P:$(grep -o 'package="[^"]*' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" -S "$app/src/main/res" $S \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_ --extra-packages "${P#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lormevio\n' \
  "$PWD/resources.ap_" "$app/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
