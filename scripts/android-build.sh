#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (<build dir>/aars/main, <build dir>/aars/test) into the class folders and
# makes R.java and the resources apk with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for scope in main test; do
  dest=$t/classes; [ $scope = test ] && dest=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$t/aars/exploded/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit code 11: nothing left to unpack once META-INF is left out (support-v4 holds no classes)
        [ -e "$jar" ] && { unzip -qo "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
      done
    fi
    [ $scope = main ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
