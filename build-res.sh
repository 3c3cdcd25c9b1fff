#!/usr/bin/env bash
# Run by Maven: unpacks the AARs, compiles the resources with aapt v1 and writes the R classes.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP=garvidor.companyapp.training
main=" $(tr ':' ' ' < $T/aars-main.txt) "
mkdir -p $T/aar
res=()
pkgs=()
for aar in $(tr ':' ' ' < $T/aars-test.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    out=$T/classes
    [[ "$main" == *" $aar "* ]] || out=$T/test-classes
    mkdir -p $out
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
    done
    rm -f $out/META-INF/MANIFEST.MF
    if [ -d "$d/res" ]; then
      # aapt v1 knows Android 10: drop newer folders and rewrite what it can't read.
      rm -rf "$d"/res/*-v3[1-9]
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' \
        -e 's|<attr format="[^"]*" (name="android:)|<attr \1|g' \
        -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' {} +
      mkdir -p "$d/res/values"
      # ids that layouts name as @id/x before any @+id/x
      { echo '<resources>'
        { grep -rhoE '"@id/[A-Za-z0-9_]+"' "$d/res" || true; } | sort -u | sed -E 's|"@id/(.*)"|<item type="id" name="\1"/>|'
        echo '</resources>'; } > "$d/res/values/named-ids.xml"
    fi
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW -J $T/generated-sources/r -F $T/resources.ap_

# Library code reads its resources through its own R: each extends the app's, whose nested
# classes therefore lose "final".
R=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
types=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' "$R")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" != "$APP" ] || continue
  f=$T/generated-sources/r/${p//.//}/R.java
  mkdir -p "$(dirname "$f")"
  {
    echo "package $p;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"
  } > "$f"
done

# Robolectric reads the manifest and the compiled resources from here.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
EOF
