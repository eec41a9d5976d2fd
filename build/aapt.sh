#!/usr/bin/env bash
# Build step run by the pom (antrun, generate-sources): unpacks each AAR that maven-dependency-plugin
# copied to target/aar, puts its classes into target/classes, and has Debian's aapt make R (for the
# app and for each AAR with resources) and target/resources.ap_ from src/main/res and the AARs' res.
set -euo pipefail
target=$1
framework=$2
unpacked=$target/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r"
res_args=()
# the app's base module shares the app's resources under its own package name
packages=(com.base.pinealagland)
for aar in "$target"/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ] && unzip -Z1 "$dir/classes.jar" 2>/dev/null | grep '\.class$' >/dev/null; then
        unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" "${extra[@]}" -I "$framework" -F "$target/resources.ap_"
