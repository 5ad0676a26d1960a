#!/usr/bin/env bash
# Runs in generate-sources: the source tree that the compilers read (src/main/java minus build/left-out.txt),
# the AndroidX AARs' classes on the class path, and R from src/main/res and the AARs' resources (aapt2).
set -euo pipefail
target=${1:-target}
fw=/usr/share/android-framework-res/framework-res.apk

# 1. sources, minus the left-out files
rm -rf "$target/main-java"
cp -r src/main/java "$target/main-java"
grep -v '^\s*\(#\|$\)' build/left-out.txt | awk '{print $1}' | while read -r f; do
  rm -f "$target/main-java/$f"
done

# 2. AAR classes (main ones into classes, test-only ones into test-classes) and resources
# a fresh class output each build, so that no class of an earlier build hides a compile error
rm -rf "$target/classes" "$target/test-classes"
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-res"
unpack() { # aar, classes dir
  local tmp; tmp=$(mktemp -d)
  unzip -qo "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d "$2"
  done
  rm -rf "$tmp"
}
packages=()
res_zips=()
for aar in "$target"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unpack "$aar" "$target/classes"
  out="$target/aar-res/$name"
  if [ ! -f "$out.pkg" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -qo "$aar" 'res/*' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1 > "$out.pkg"
    if [ -d "$out/res" ]; then
      # framework-res.apk is API 29: drop the API 31 attribute that androidx.core declares
      find "$out/res" -name '*.xml' -path '*values*' -exec sed -i '/android:lStar/d' {} +
      aapt2 compile --dir "$out/res" -o "$out.zip"
    fi
  fi
  packages+=("$(cat "$out.pkg")")
  [ -f "$out.zip" ] && res_zips+=(-R "$out.zip")
done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$target/test-classes"
done

# 3. the app's resources and R
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
rm -f "$target/app-res.zip"
aapt2 compile --dir src/main/res -o "$target/app-res.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^jp\.co\.renmeto\.quiz_kit$' | paste -sd: -)
aapt2 link --auto-add-overlay -I "$fw" --manifest src/main/AndroidManifest.xml --java "$gen" \
  ${extra:+--extra-packages "$extra"} "${res_zips[@]}" -R "$target/app-res.zip" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -o "$target/resources.apk"
# R.styleable's lStar entries were dropped above: give the name that androidx.core reads
for r in $(grep -rl 'ColorStateListItem_lStar' "$gen"); do
  sed -i 's/^\(\s*\)public static \(final \)\?int ColorStateListItem_lStar=\(.*\);/&\n\1public static \2int ColorStateListItem_android_lStar=\3;/' "$r"
done
