#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied to target/aar/:
# 1) each AAR's classes -> target/classes  2) target/assets: src/main/assets and q.json, made from Debian's
# fortunes  3) aapt: both R classes, the AARs' R classes and target/resources.ap_  4) gcc: native-lib
set -euo pipefail
T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/generated-sources/r $T/assets; mkdir -p $T/classes $T/generated-sources/r $T/native $T/assets
res_args=(); pkgs=com.app.englishdictionary
rm -rf $T/aar/*/
for a in $T/aar/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$a")") && rm "$a"
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "../../$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "../../$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # framework-res is API 29: AAR resources for API 30+ go; aapt1 quirks are rewritten
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
      's/<id\s+name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
       s/<attr\s+format="[^"]*"\s+name="(android:[^"]*)"/<attr name="$1"/g;
       s/<attr\s+name="(android:[^"]*)"\s+format="[^"]*"/<attr name="$1"/g;
       s/<dimen name="([^"]*)">([-0-9.]+%p?)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res_args+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
cp -r src/main/assets/. $T/assets/
python3 tools/quotes.py /usr/share/games/fortunes > $T/assets/q.json
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A $T/assets \
  -I "$FW" -F $T/resources.ap_ -J $T/generated-sources/r --extra-packages "$pkgs"
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o $T/native/libnative-lib.so src/main/cpp/native-lib.c
