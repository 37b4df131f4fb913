#!/usr/bin/env bash
# Links the app's resources with Debian's aapt2 into the package that Robolectric loads, each resource
# under the id that R.java gives it, and points Robolectric at the manifest, resources and assets.
# Maven runs it before compiling; $1 is the build folder.
set -euo pipefail
cd "$(dirname "$0")"
out=$1
mkdir -p "$out/res" "$out/monitor" "$out/test-classes/com/android/tools"

awk '/static final class/ { type = $5 }
     /static final int/ { split($5, kv, "[=;]"); print "com.tortaza.hmis.dss:" type "/" kv[1] " = " kv[2] }' \
  src/main/java/com/tortaza/hmis/dss/R.java > "$out/res/stable-ids.txt"

rm -f "$out/res/compiled.zip"
aapt2 compile --dir src/main/res -o "$out/res/compiled.zip"
aapt2 link -o "$out/res/app.ap_" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --stable-ids "$out/res/stable-ids.txt" -A src/main/assets \
  "$out/res/compiled.zip"

(cd "$out/monitor" && jar xf ../monitor.aar classes.jar)

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/res/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tortaza.hmis.dss
PROPS
