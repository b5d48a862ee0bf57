#!/bin/sh
# Run by Maven (generate-sources): unpacks each AAR that copy-dependencies put in target/aar, adds its
# classes to target/classes, and links the app's and the AARs' resources with aapt into R sources and
# the resource APK that Robolectric reads.
set -e
res=""
packages=""
for aar in target/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then
        # Debian's aapt knows no <id> tag.
        find "$dir/res" -name '*.xml' -exec sed -i 's|<id |<item type="id" |g; s|</id>|</item>|g' {} +
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J target/generated-sources/r -F target/resources.ap_
