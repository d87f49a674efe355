#!/usr/bin/env bash
# Run Debian's aapt (v1) over the app's res/ and every unpacked AAR's res/.
# Usage: aapt.sh <basedir> <targetdir>   (run by the pom in generate-sources)
set -euo pipefail
BASE="$1"; TARGET="$2"
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN="$TARGET/generated-sources/r"
FIXED="$TARGET/aar-res"           # AAR res/ copied and rewritten into what aapt v1 reads
rm -rf "$GEN" "$FIXED"; mkdir -p "$GEN" "$FIXED"
# the attrs Debian's framework-res.apk (API 29) defines
FWATTRS="$TARGET/framework-attrs.txt"
"$AAPT" dump resources "$FRAMEWORK" 2>/dev/null | sed -n 's/.*spec resource 0x\(01[0-9a-f]*\) android:attr\/\([A-Za-z0-9_]*\).*/\2 \1/p' > "$FWATTRS"
MISSING="$TARGET/aapt1-missing-styleable-attrs.txt"; : > "$MISSING"
# the app's own res/ goes through the same rewrite (it is written for aapt2 too: forward @id refs, -v31 folders...)
cp -r "$BASE/src/main/res" "$FIXED/_app"
perl "$BASE/tools/fix-res.pl" "$FIXED/_app" "$FWATTRS" /dev/null "$MISSING"
RES_ARGS=(-S "$FIXED/_app")
PKGS=()
for d in "$TARGET"/aar/*/; do
  name=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$FIXED/$name"
    perl "$BASE/tools/fix-res.pl" "$FIXED/$name" "$FWATTRS" "$d/R.txt" "$MISSING"
    RES_ARGS+=(-S "$FIXED/$name")
  fi
  # an R class for every library with symbols (its classes.jar refers to <pkg>.R)
  if [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
done
# the app's own packages whose R the code imports get the same R as com.mirivio.android
PKGS+=(com.garridex.readerlibrary com.ralvavan.utils com.mirivio.audiobook_player com.mirivio.cart com.mirivio.ui com.mirivio.ui.thalia com.mirivio.ui.tolino
  com.ralvavan.dp.reader.model com.evdenor.manager com.facebook org.chromium.ui org.chromium.content)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
# the stand-ins for the reader engine's pages and scripts (stubs/assets) are packaged beside them
[ -d "$BASE/stubs/assets" ] && ASSETS+=(-A "$BASE/stubs/assets")
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_" \
  --no-version-vectors
set +x
# put the android attrs newer than API 29 back into every generated R.styleable that lost them
[ -n "${SKIP_PATCH_R:-}" ] || perl "$BASE/tools/patch-r.pl" "$MISSING" "$GEN"
