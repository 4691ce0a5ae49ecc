#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR dependencies into target/classes, compiles the AIDL files and
# makes the R classes with Debian's aapt against the framework resources.
set -euo pipefail
T=target GEN=target/generated-sources/android X=target/aar-x FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$GEN" "$X"
mkdir -p "$GEN" "$X" "$T/classes"
res=() pkgs=(com.linklib)
for a in "$T"/aar/*.aar; do
  d="$X/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects the short <id name="x"/> form.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # Glide and BRVAH get their R below.
  if [ "$pkg" != com.bumptech.glide ] && [ "$pkg" != com.chad.library ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then pkgs+=("$pkg"); fi
done
rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions" "$T/classes/META-INF/MANIFEST.MF"
for f in $(find src/main/aidl -name '*.aidl'); do aidl --lang=java -Isrc/main/aidl -o "$GEN" "$f"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${res[@]}" \
  -J "$GEN" -F "$T/app.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# Glide and BRVAH read their own R at run time, but the sources already hold their R$string: give each package a copy
# of the app's R without the nested string class.
for p in com.bumptech.glide com.chad.library; do
  mkdir -p "$GEN/${p//.//}"
  sed "s/^package com.dream.appmarket;/package $p;/" "$GEN/com/dream/appmarket/R.java" |
    awk '/public static final class string \{/{skip=1} !skip{print} skip&&/^    \}/{skip=0}' > "$GEN/${p//.//}/R.java"
done
