#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the support aars that maven-dependency-plugin copied to
# target/aars, puts their classes on the classpath, builds the DemoDB.sqlite asset from its SQL,
# compiles the resources with Debian's aapt into R classes (the app's and each library's) and the
# resource apk, and writes the config through which Robolectric reads them.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
gen=$target/generated-sources/r
assets=$target/assets

res=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [ -f "$dir/classes.jar" ]; then
            mkdir -p "$target/classes"
            (cd "$target/classes" && jar xf "$dir/classes.jar")
        fi
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

mkdir -p "$assets" "$gen"
rm -f "$assets/DemoDB.sqlite"
sqlite3 "$assets/DemoDB.sqlite" < src/main/sql/DemoDB.sql

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -0 sqlite \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" -A "$assets" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.welvotia.crselrng
EOF
