#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs onto the class path, makes R and the resource apk
# (with the assets) with aapt, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/target"
rm -rf classes test-classes aar gen
mkdir -p aar classes gen test-classes/com/android/tools
res=() pkgs=()
for a in dependency/*.aar; do
	d=aar/$(basename "$a" .aar)
	unzip -qo "$a" -d "$d"
	for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
	if [ -d "$d/res" ]; then
		find "$d/res" -name '*.xml' | xargs -r sed -i -E -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
			-e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g'
		res+=(-S "$d/res")
		pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
	fi
done
m=$(cd .. && pwd)/src/main
aapt package -f -m --auto-add-overlay -M "$m/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
	-S "$m/res" "${res[@]}" -A "$m/assets" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J gen -F resources.ap_
javac -nowarn -d classes $(find gen -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$m/AndroidManifest.xml" "$PWD/resources.ap_" \
	> test-classes/com/android/tools/test_config.properties
