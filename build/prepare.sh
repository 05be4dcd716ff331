#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs' classes and makes R with Debian's aapt.
set -e
T=target
mkdir -p $T/aarx $T/classes $T/test-classes $T/generated-sources/r
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar)
  rm -rf "$T/aarx/$n"; mkdir -p "$T/aarx/$n"
  unzip -o -q "$a" -d "$T/aarx/$n"
  dest=$T/classes
  case "$n" in androidx.test.*) dest=$T/test-classes;; esac
  for j in "$T/aarx/$n"/classes.jar "$T/aarx/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -o -q "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
  done
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res -S $T/aarx/com.roomorama.caldroid/res -S $T/aarx/com.edmodo.cropper/res \
  --extra-packages com.caldroid:com.edmodo.cropper:com.talrevel.iknetbluetoothlibrary \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
