#!/usr/bin/env bash
# Build step run by Maven in generate-sources, from the project's root.
# - puts the classes of the AAR libraries (copied to target/aar/main and target/aar/test) on the
#   main and test class paths;
# - compiles src/main/res and the libraries' res/ with aapt2 and links them against Debian's
#   framework-res.apk into target/resources.ap_, the resource apk that Robolectric loads;
# - keeps every id of the given src/main/java/puzzle/shroomycorp/com/puzzle/R.java (--stable-ids)
#   and writes the R classes of the library packages, not the app's own.
set -euo pipefail
cd "$(dirname "$0")/.."

app=puzzle.shroomycorp.com.puzzle
framework=/usr/share/android-framework-res/framework-res.apk
work=target/aapt
generated=target/generated-sources/aapt
rm -rf "$work" "$generated"
mkdir -p "$work/flat" "$generated" target/classes target/test-classes

unpack_classes() { # aar, classes directory
    local dir="$work/lib/$(basename "$1" .aar)"
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$2"
    fi
}

overlays=()
packages=()
for aar in target/aar/main/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$work/lib/$name"
    unpack_classes "$aar" target/classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
        overlays+=(-R "$work/flat/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in target/aar/test/*.aar; do
    unpack_classes "$aar" target/test-classes
done

aapt2 compile --dir src/main/res -o "$work/flat/app.zip"

# "public static int name=0x7f...;" inside "class type" becomes "package:type/name = 0x7f...".
awk -v app="$app" '
    /static final class/ { type = $5 }
    /public static int/ { split($4, kv, "="); sub(/;$/, "", kv[2]); print app ":" type "/" kv[1] " = " kv[2] }
' src/main/java/puzzle/shroomycorp/com/puzzle/R.java > "$work/stable-ids.txt"

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o target/resources.ap_ -I "$framework" \
    --manifest src/main/AndroidManifest.xml \
    --stable-ids "$work/stable-ids.txt" \
    --auto-add-overlay \
    --java "$generated" --extra-packages "$extra" \
    "${overlays[@]}" -R "$work/flat/app.zip"

# The app's own R is the given R.java.
rm -f "$generated/puzzle/shroomycorp/com/puzzle/R.java"
