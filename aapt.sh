#!/usr/bin/env bash
# Build glue, run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin
# listed, puts their classes on the class paths and makes R and target/resources.ap_ with aapt.
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

unpack() { # AAR file, folder it is unpacked to, class folder its jars go to
  mkdir -p "$2"
  unzip -qo "$1" -d "$2"
  for jar in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}

res=() packages=()
IFS=: read -ra aars < "$out/aars.txt" || true
for aar in "${aars[@]}"; do
  dir="$out/aar/$(basename "$aar" .aar)"
  unpack "$aar" "$dir" "$out/classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# AARs that only the tests bring (androidx.test, through Robolectric)
IFS=: read -ra test_aars < "$out/test-aars.txt" || true
for aar in "${test_aars[@]}"; do
  [[ " ${aars[*]} " == *" $aar "* ]] || unpack "$aar" "$out/aar/test-$(basename "$aar" .aar)" "$out/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
