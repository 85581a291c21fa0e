#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied (target/aar/<scope>/<groupId>.<artifactId>-<version>.aar)
# into things plain Maven can use:
#   * every AAR's classes.jar and libs/*.jar   -> target/classes (compile/runtime scope) or target/test-classes (test scope)
#   * R.java for the app package and for every AAR package (aapt --extra-packages) -> target/generated-sources/r
#   * target/resources.ap_ (compiled resources.arsc + manifest + the app's assets) and
#     target/test-classes/com/android/tools/test_config.properties, which Robolectric reads.
# Usage: android-prepare.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=$1
out=$2
aars=$out/aar
gen=$out/generated-sources/r
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$gen" "$out/aar-exploded"
mkdir -p "$gen" "$out/classes" "$out/test-classes/com/android/tools"

# 0. explode each AAR (plexus-archiver, hence unpack-dependencies, has no 'aar' unarchiver)
for a in "$aars"/*/*.aar; do
  [ -f "$a" ] || continue
  d=$out/aar-exploded/$(basename "$(dirname "$a")")/$(basename "$a" .aar)
  mkdir -p "$d"
  rc=0; unzip -qo "$a" classes.jar 'libs/*' 'res/*' 'assets/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || rc=$?
  [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $a failed ($rc)" >&2; exit 1; }  # 11: a pattern matched nothing
done
aars=$out/aar-exploded
# the test scope's copy repeats every compile AAR: keep only the test-only ones there
for d in "$aars"/test/*/; do if [ -d "$aars/compile/$(basename "$d")" ]; then rm -rf "$d"; fi; done
# aapt v1 does not know aapt2's <id name="x"/> shorthand (lifecycle >= 2.3, savedstate >= 1.1)
find "$aars" -path '*/res/values*' -name '*.xml' -exec \
  sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

# 1. classes of each AAR. -x drops META-INF so the AARs' *.kotlin_module / version files don't clash.
unpack_classes() { # <scope dir> <dest>
  local d j
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      rc=0; unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || rc=$?
      [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $j failed ($rc)" >&2; exit 1; }
    done
  done
  return 0
}
for s in compile runtime provided system; do unpack_classes "$aars/$s" "$out/classes"; done
unpack_classes "$aars/test" "$out/test-classes"

# 2. resources: app res first (highest priority), then each AAR's res as an overlay.
res_args=(-S "$base/src/main/res")
pkgs=()
for s in compile runtime; do
  for d in "$aars/$s"/*/; do
    [ -d "$d" ] || continue
    [ -d "${d}res" ] && res_args+=(-S "${d}res")
    # every AAR whose code may use its own R gets an R class (its R.txt lists the ids it uses)
    if [ -s "${d}R.txt" ] || [ -d "${d}res" ]; then
      p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" -A "$base/src/main/assets" -I "$fw" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_"

# 3. Robolectric's "build system API" file (binary resources mode).
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
PROPS
# copy-dependencies never deletes: drop the copies so that a changed version leaves no stale AAR behind
rm -rf "$out/aar"
echo "android-prepare: $(( ${#res_args[@]} / 2 )) res dirs, R for app + ${#pkgs[@]} AAR packages"
