#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library's AARs copied to
# target/aars, puts their classes on the class path and links their resources with the app's by
# Debian's aapt, which writes R for the app and each AAR's package, and the resource apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
for f in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    # Test-only AARs (androidx.test) go to the test class path.
    out=$t/classes
    case $(basename "$f") in monitor-*|espresso-*) out=$t/test-classes ;; esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    if [ -d "$d/res" ] && [ "$out" = "$t/classes" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=app.rain
EOF
