#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class paths, fixes the two forms
# of their values that Debian's aapt (v1) rejects, makes the R classes and target/resources.ap_ with aapt,
# and copies src/main/java less the files named in build-excludes.txt to target/src-main (what is compiled).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 = folder of .aar files, $2 = classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aars-unpacked/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for v in "$dir"/res/values*/*.xml; do
        [ -e "$v" ] || continue
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$v"
        sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' "$v"
      done
    fi
    mkdir -p "$2"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    rm -f "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
  done
}
unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-classes

# R classes and the binary resources of the app and of every AAR with resources
res_args=() packages=(br.linx.dmscore)
for aar in $T/aars/main/*.aar; do
  dir=$T/aars-unpacked/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$pkg" in androidx.cardview|androidx.lifecycle.ktx|"") ;; *) packages+=("$pkg") ;; esac
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/aapt && mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -J $T/generated-sources/aapt \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/resources.ap_

# the sources that are compiled: src/main/java less build-excludes.txt
rm -rf $T/src-main && mkdir -p $T/src-main && cp -al src/main/java/. $T/src-main/
while read -r f _; do # a line: a path, then optionally "# reason"
  case "$f" in ""|"#"*) ;; *) rm -f "$T/src-main/$f" ;; esac
done < build-excludes.txt
