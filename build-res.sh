#!/usr/bin/env bash
# Unpacks the androidx AARs (classes onto the classpath, res for aapt), then compiles the app's
# resources with Debian's aapt into target/app.ap_ and the libraries' R classes.
# Usage: build-res.sh AAR_DIR R_DIR TARGET_DIR (the pom passes them).
set -euo pipefail
aars=$1; rdir=$2; target=$3
base=$(cd "$(dirname "$0")" && pwd)
unpacked=$target/aar-unpacked
rm -rf "$unpacked" "$rdir"
mkdir -p "$unpacked" "$rdir" "$target/classes"

res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ]; then
    # This aapt knows framework API 29: rewrite <id name=".."/> and drop android:lStar.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e '/android:lStar/d' {} +
    res_args+=(-S "$dir/res")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" -J "$rdir" -F "$target/app.ap_"

# The given src/main/java/com/jalrelor/superher/R.java is the app's R.
rm -f "$rdir/com/jalrelor/superher/R.java"
# Put back the android:lStar index that the libraries' code reads.
find "$rdir" -name R.java -exec sed -i -E \
  's/^(\s*)public static( final)? int ColorStateListItem_lStar\s*=\s*([0-9]+);/&\n\1public static\2 int ColorStateListItem_android_lStar=\3;/' {} +
