#!/bin/sh
# Android build steps Maven cannot do by itself (called from pom.xml via exec-maven-plugin).
#   android.sh unpack AAR_FILES_DIR AARS_DIR CLASSES_DIR
#       unzip each *.aar into AARS_DIR/<name>/ and its classes.jar (+ libs/*.jar) into CLASSES_DIR
#   android.sh aapt BASEDIR AARS_DIR R_OUT_DIR RES_APK FRAMEWORK_RES
#       aapt v1: src/main/res + every AAR res/ -> RES_APK; R.java for the app + each AAR with a non-empty R.txt
set -eu
cmd=$1; shift

case "$cmd" in
unpack)
  files=$1; aars=$2; classes=$3
  mkdir -p "$aars" "$classes"
  [ -d "$files" ] || exit 0
  for f in "$files"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d="$aars/$n"
    [ -f "$d/.unpacked" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    # aapt2-only shorthand <id name="x"/> (androidx lifecycle/savedstate) -> aapt v1 <item type="id" name="x"/>
    for v in "$d"/res/values*/*.xml; do
      [ -f "$v" ] && sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' "$v"
    done
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$classes" && jar xf "$j")
    done
    touch "$d/.unpacked"
  done
  rm -rf "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class"
  ;;
aapt)
  base=$1; aars=$2; rdir=$3; apk=$4; fw=$5
  res_args="-S $base/src/main/res"      # app first: first -S wins on conflicts
  pkgs=""
  for d in "$aars"/*/; do
    d=${d%/}
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args="$res_args -S $d/res"
    fi
    # R class only for AARs whose code uses one (non-empty R.txt)
    if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      [ -n "$p" ] && pkgs="$pkgs:$p"
    fi
  done
  pkgs=${pkgs#:}
  assets_arg=""
  [ -d "$base/src/main/assets" ] && assets_arg="-A $base/src/main/assets"
  rm -rf "$rdir"; mkdir -p "$rdir" "$(dirname "$apk")"
  # shellcheck disable=SC2086
  aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    $res_args $assets_arg \
    -I "$fw" \
    -J "$rdir" \
    ${pkgs:+--extra-packages "$pkgs"} \
    -F "$apk"
  echo "aapt: $(echo "$res_args" | grep -o -- '-S' | wc -l) res dirs -> $apk; R for the app:$pkgs"
  ;;
*) echo "unknown command $cmd" >&2; exit 2 ;;
esac
