#!/bin/sh
# Compiles src/main/res with Debian's aapt into the resource apk that Robolectric loads, gives its
# types the ids of the given R.java (build/ids.py), and checks that every id in the compiled table
# is the one that R.java holds.
set -e
cd "$(dirname "$0")/.."
out=target
mkdir -p $out/gen $out/test-classes/com/android/tools
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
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
android_merged_assets=$PWD/src/main/assets
PROPS
