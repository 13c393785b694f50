#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks each AAR that target/aar holds, puts its classes into
# target/classes, and runs Debian's aapt (v1) over the app's manifest, res and assets plus each AAR's res.
# Out: target/resources.ap_ (the resource APK that Robolectric reads), the R sources of the library
# packages in target/generated-sources/r, and com/android/tools/test_config.properties for Robolectric.
# The R classes that the tree holds (the app's and a few libraries') are compiled instead.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
CHECKED_IN_R="be/elletec/belrtl com/privivan/rtl androidx/recyclerview androidx/lifecycle/runtime"

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  rm -rf "$T/classes/META-INF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 knows the framework of API 29: drop what it cannot read.
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e '/android:lStar/d' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    for v in "$dir"/res/values-v3[1-9]* "$dir"/res/*-v3[1-9]*; do
      [ -e "$v" ] && rm -rf "$v"
    done
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages+=("$package")
  fi
done

app=()
[ -d src/main/res ] && app+=(-S src/main/res)
[ -d src/main/assets ] && app+=(-A src/main/assets)
# One full R, written for androidx.appcompat; each other library package gets an R whose classes
# extend it, so that the field references compiled into the AARs resolve to the same numbers.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${app[@]}" "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --custom-package androidx.appcompat
full="$T/generated-sources/r/androidx/appcompat/R.java"
sed -i 's/public static final class \([a-z]*\) {/public static class \1 {/' "$full"
types=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' "$full")
for p in "${packages[@]}"; do
  case " $CHECKED_IN_R androidx/appcompat " in *" ${p//.//} "*) continue ;; esac
  mkdir -p "$T/generated-sources/r/${p//.//}"
  {
    echo "package $p;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends androidx.appcompat.R.$t {}"; done
    echo "}"
  } > "$T/generated-sources/r/${p//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=be.elletec.belrtl
EOF
