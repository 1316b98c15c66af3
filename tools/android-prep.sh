#!/bin/bash
# Called by exec-maven-plugin in generate-sources: android-prep.sh <basedir> <build dir>
#  1. unzips each AAR that maven-dependency-plugin:copy put in target/aar/ and target/aar-test/;
#  2. copies the classes of target/aar/*/classes.jar into target/classes (Maven puts no AAR on
#     the class path; target/classes is on javac's and surefire's class path);
#  3. runs Debian's aapt on src/main/res plus each AAR's res/: R.java for the app and for each
#     AAR's package (an AAR's classes.jar has no R class), and target/resources.ap_, the binary
#     resources + manifest that Robolectric loads (test_config.properties: android_resource_apk).
set -euo pipefail
base=$1
build=$2
fw=/usr/share/android-framework-res/framework-res.apk
gen=$build/generated-sources/r
apk=$build/resources.ap_
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

for a in "$build"/aar/*.aar "$build"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"
  # exit code 11: some of the names are absent (e.g. no res/)
  unzip -qo "$a" classes.jar AndroidManifest.xml 'res/*' -d "$d" >/dev/null 2>&1 || [ $? -eq 11 ] \
    || { echo "android-prep: cannot unzip $a" >&2; exit 1; }
done

# AAR resources are written for aapt2; three spots that aapt (v1) rejects:
#  <id name="x"/>  -> <item type="id" name="x"/>             (lifecycle, savedstate)
#  <attr format=".." name="android:x"/> in a styleable -> no format  (constraintlayout)
#  "@id/x" used before its "@+id/x" in a layout -> "@+id/x"   (material)
find "$build"/aar/*/res -path '*/values*' -name '*.xml' -exec sed -i \
  -e 's|<id name=|<item type="id" name=|g' \
  -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} + 2>/dev/null || true
find "$build"/aar/*/res -path '*/layout*' -name '*.xml' -exec sed -i 's|="@id/|="@+id/|g' {} + 2>/dev/null || true

mkdir -p "$build/classes"
for j in "$build"/aar/*/classes.jar; do
  [ -f "$j" ] || continue
  (cd "$build/classes" && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null) || { echo "android-prep: cannot unzip $j" >&2; exit 1; }
done

rm -rf "$gen" "$apk"
mkdir -p "$gen"
res=(-S "$base/src/main/res")   # first -S wins on a name clash; the rest are overlays
pkgs=()
for d in "$build"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -n "$(find "$d/res" -type f -print -quit 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" \
  -I "$fw" \
  -J "$gen" \
  ${extra:+--extra-packages "$extra"} \
  -F "$apk"
echo "android-prep: R.java for app + ${#pkgs[@]} AAR packages, $(( ${#res[@]} / 2 )) res dirs -> $apk"
