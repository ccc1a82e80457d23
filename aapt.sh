#!/usr/bin/env bash
# Build step (called by Maven): packages src/main/res with Debian's aapt under the ids of the
# hand-written R.java, and writes the test config through which Robolectric finds the package.
set -euo pipefail
top=$(cd "$(dirname "$0")" && pwd)
out=$1
res=$out/res
rm -rf "$res"
cp -r "$top/src/main/res" "$res"
vals=$(cat "$res"/values/*.xml)
have() { # have TYPE NAME: the resource exists under res/
  case $1 in
    id) grep -qs "@+id/$2\"" "$res"/layout/*.xml ;;
    string|color) grep -q "<$1 name=\"$2\"" <<<"$vals" ;;
    array) grep -q "<string-array name=\"$2\"" <<<"$vals" ;;
    layout|drawable) compgen -G "$res/$1/$2.*" >/dev/null ;;
    *) false ;;
  esac
}
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  type=
  while read -r line; do
    if [[ $line =~ class\ ([a-z]+)\ \{ ]]; then
      type=${BASH_REMATCH[1]}
    elif [[ $line =~ int\ ([A-Za-z0-9_]+)\ =\ ([0-9]+)\; ]] && have "$type" "${BASH_REMATCH[1]}"; then
      name=${BASH_REMATCH[1]}
      [[ $type == id ]] && echo "  <item type=\"id\" name=\"$name\"/>"
      printf '  <public type="%s" name="%s" id="0x%x"/>\n' "$type" "$name" "${BASH_REMATCH[2]}"
    fi
  done <"$top/src/main/java/sydaren/celever2005/pay/R.java"
  echo '</resources>'
} >"$res/values/public.xml"
aapt package -f -M "$top/src/main/AndroidManifest.xml" -S "$res" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat >"$out/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=sydaren.celever2005.pay
END
# Robolectric's androidx.test:monitor comes as an AAR: its classes.jar goes on the test class path
(cd "$out/aar" && jar xf monitor.aar classes.jar)
