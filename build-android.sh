#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar-files, puts their classes on the
# class paths, links all resources with aapt (R for the app, org.cocos2dx.lib, com.facebook and each AAR), writes
# Robolectric's test_config.properties and builds the native engine stand-in libcocos2dcpp.so.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" "$T/native"
RES=() PKGS=org.cocos2dx.lib:com.facebook
for a in "$T"/aar-files/*.aar; do
    n=$(basename "$a" .aar) d="$T/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    case $n in monitor-*|espresso-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ "$out" = "$T/classes" ] && [ -d "$d/res" ] || continue
    # aapt 1 knows neither <id> tags in values nor attributes newer than API 29
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
    RES+=(-S "$d/res")
    PKGS+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" \
    -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.launcher.theme.t211807545
EOF
gcc -shared -fPIC -o "$T/native/libcocos2dcpp.so" stubs/native/cocos2dcpp.c
