#!/bin/sh
# Run by Maven (antrun, generate-sources) from the project folder: unpacks the AARs that
# copy-dependencies put in target/aars, puts their classes on the class path, mends the three
# things Debian's aapt 1 rejects in their res, makes R and the resource package with aapt, and
# tells Robolectric where they are.
set -e
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for aar in $T/aars/*/*.aar; do
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'
    done
    if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -path '*/values*' -exec perl -pi -e \
            's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$d/res" -name '*.xml' -path '*/layout*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        RES="$RES -S $d/res"
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $RES \
    --extra-packages "${PKGS#:}" -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
    "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > $T/test-classes/com/android/tools/test_config.properties
