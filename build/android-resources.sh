#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied into target/aars, puts their classes on the class path, runs
# aapt over the app's and the libraries' resources (R.java and target/resources.ap_), writes the
# Robolectric test config, and makes the stand-in server's certificate.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$(mkdir -p "${1:-$base/target}" && cd "${1:-$base/target}" && pwd)
framework_res=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar"

res_args=(-S "$base/src/main/res")
packages=(com.hyphenate.easeui)
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # test libraries go on the test class path as jars (surefire's argument), the rest into classes
    case "$name" in androidx.test.*) mkdir -p "$target/test-libs" && cp "$dir/classes.jar" "$target/test-libs/$name.jar"; continue ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework_res" -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.drararen
PROPS

# the stand-in server's certificate for every host name in its hosts file
if [ ! -f "$target/server.jks" ]; then
    san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$base/stubs/server/hosts")
    keytool -genkeypair -keystore "$target/server.jks" -storepass changeit -keypass changeit \
        -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext "san=$san,dns:localhost,ip:127.0.0.1" >/dev/null 2>&1
fi
