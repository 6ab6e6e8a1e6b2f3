#!/usr/bin/env bash
# The libraries' resources for Debian's aapt, which the app module runs over the app's and the
# libraries' resources together (one table, as Robolectric's binary resource mode reads it).
# Usage: res.sh <folder of the AARs> <output folder> <framework-res.apk>
# Each AAR's res/ is unpacked under <output>/<aar>/res; <output>/aapt-args.txt gets the -S folders
# and, as --extra-packages, the package of each AAR that has an R, so that aapt writes its R class.
# aapt (1) reads the AARs that aapt2 built except for four spellings, rewritten here to the older
# ones that mean the same:
#  - <id name="x"/> becomes <item type="id" name="x"/>;
#  - a layout that names an id before the view that declares it (@id/x) gets @+id/x;
#  - a styleable that gives a framework attribute a format again (<attr format=".." name="android:x"/>)
#    names it without one;
#  - android:lStar (API 31) is not in Debian's framework-res: core's ColorStateListItem styleable
#    drops it, and the app module points ColorStateListItem_android_lStar at core's own lStar.
set -euo pipefail
aars=$1 out=$2 framework=$3
rm -rf "$out"
mkdir -p "$out"
aapt dump resources "$framework" | grep -o 'android:attr/[A-Za-z_]*' | cut -d/ -f2 | sort -u > "$out/framework-attrs"
dirs="" packages=""
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qq -o "$aar" 'res/*' R.txt AndroidManifest.xml -d "$out/$name" 2>/dev/null || [ $? -eq 11 ]
  [ -d "$out/$name/res" ] || continue
  dirs="$dirs -S $out/$name/res"
  if [ -s "$out/$name/R.txt" ]; then
    packages="$packages:$(grep -o 'package="[^"]*"' "$out/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
find "$out" -path '*/res/values*/*.xml' -print0 | xargs -0 -r perl -pi -e '
  BEGIN { open F, "<", "'"$out"'/framework-attrs"; chomp(my @a = <F>); %fw = map { $_ => 1 } @a }
  s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/<attr format="[^"]*" name="android:([^"]*)"/$fw{$1} ? "<attr name=\"android:$1\"" : $&/ge;
  s/\s*<attr name="android:lStar"\/>//g;'
find "$out" -path '*/res/layout*/*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
echo "$dirs --extra-packages ${packages#:}" > "$out/aapt-args.txt"
