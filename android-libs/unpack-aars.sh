#!/usr/bin/env bash
# Unpacks each AAR copied to target/aar-files: its classes (and libs/*.jar) into this module's classes,
# its res/ and manifest into target/aars/<name>/ for aapt.
set -eu
cd "$(dirname "$0")/target"
mkdir -p classes aars
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  out=aars/$name
  rm -rf "$out"; mkdir -p "$out"
  unzip -q -o "$aar" -d "$out"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # an AAR still on the old support library gets its references renamed to AndroidX
    if unzip -p "$jar" | grep -aq 'android/support/v[47]/'; then
      java -cp "tools/*" ../Jetify.java "$jar"
    fi
    unzip -q -o "$jar" -d classes -x 'META-INF/*'
  done
  # Debian's aapt rejects <id name="x"/> in values: rewrite it as an id item
  if [ -d "$out/res" ]; then
    find "$out/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    # nor a layout's reference to an id declared further down, nor ConstraintLayout 2's barrierMargin (we have 1.1.3)
    find "$out/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g; /app:barrierMargin=/d' {} +
  fi
done
