#!/bin/sh
# Compiles src/main/res with Debian's aapt into the resource apk that Robolectric loads, gives its
# types the ids of the given R.java (build/ids.py), and checks that every id in the compiled table
# is the one that R.java holds.
set -e
cd "$(dirname "$0")/.."
out=target
mkdir -p $out/gen $out/test-classes/com/android/tools
# The Quran text is the npm package quran-json (CC-BY-4.0): each dist/chapters/<n>.json becomes
# quran/NNN.txt, "ayah|text" a line, in target/assets beside a copy of src/main/assets.
if [ ! -f $out/npm/package/dist/chapters/114.json ]; then
    mkdir -p $out/npm
    (cd $out/npm && npm pack --silent quran-json@3.1.2 >/dev/null && tar xzf quran-json-3.1.2.tgz package/dist/chapters)
fi
rm -rf $out/assets && cp -r src/main/assets $out/assets && mkdir -p $out/assets/quran
python3 - $out/npm/package/dist/chapters $out/assets/quran <<'PY'
import json, sys
for n in range(1, 115):
    verses = json.load(open(f"{sys.argv[1]}/{n}.json", encoding="utf-8"))["verses"]
    with open(f"{sys.argv[2]}/{n:03d}.txt", "w", encoding="utf-8") as f:
        f.writelines(f"{v['id']}|{v['text']}\n" for v in verses)
PY
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -A $out/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_ -J $out/gen
python3 build/ids.py src/main/java/com/zalvarex/duaforfather/R.java $out/resources.ap_
sed -n 's/.*int \([A-Za-z0-9_]*\) = 0x\([0-9a-f]*\);.*/\2 \1/p' src/main/java/com/zalvarex/duaforfather/R.java \
    | sort > $out/r-given.txt
aapt dump resources $out/resources.ap_ | sed -n 's/^ *spec resource 0x\([0-9a-f]*\) [^/]*\/\([A-Za-z0-9_]*\):.*/\1 \2/p' \
    | sort > $out/r-built.txt
if ! cmp -s $out/r-given.txt $out/r-built.txt; then
    echo "resource ids differ from the given R.java:" >&2
    diff $out/r-given.txt $out/r-built.txt >&2
    exit 1
fi
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$out/assets
PROPS
