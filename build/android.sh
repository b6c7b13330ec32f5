#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): the Android parts that Maven cannot do.
#  1. unpacks each AAR that Maven copied to target/aar, and merges the classes of every unpacked AAR (target/aar/*) into target/aar-classes (on the class paths);
#  2. links src/main/res with the AARs' res/ by Debian's aapt: R.java for the app and each library package,
#     and target/resources.ap_ for Robolectric;
#  3. copies the Firebase stand-in's data to target/firebase-database.json and makes target/storage;
#  4. builds the native library "keys" (src/main/c) into target/native.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar

rm -rf "$target/aar-classes" && mkdir -p "$target/aar-classes"
for file in "$aar"/*.aar; do
  rm -rf "${file%.aar}" && unzip -qo "$file" -d "${file%.aar}"
done
for jar in "$aar"/*/classes.jar "$aar"/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$target/aar-classes"
done

res=(-S "$base/src/main/res")
packages=()
for dir in "$aar"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt takes no <id name="x"/> in values: write them as <item type="id" name="x"/>
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$target/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

# the Realtime Database stand-in writes to its file: it works on a copy
cp "$base/stubs/data/firebase-database.json" "$target/firebase-database.json"
bash "$base/stubs/data/make-storage.sh" "$target"

java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/native/libkeys.so" "$base/src/main/c/keys.c"
