#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (see README): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes beside ours, and makes R and
# resources.ap_ with Debian's aapt. Usage: prepare-android.sh <build directory>
set -euo pipefail
T=$(realpath "$1")
B=$(cd "$(dirname "$0")/.." && pwd)
U=$T/aar
mkdir -p "$U" "$T/classes"
if [ ! -f "$U/.done" ] || [ -n "$(find "$T/aars" -newer "$U/.done" -name '*.aar')" ]; then
  rm -rf "$U" "$T/aar-classes"; mkdir -p "$U" "$T/aar-classes"
  for aar in "$T"/aars/*.aar; do
    d=$U/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$T/aar-classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
      unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$T/aar-classes" 2>/dev/null || true
    done
  done
  # aapt v1 with the API-29 framework rejects a few forms in newer library resources.
  python3 - "$U" <<'PY'
import re, sys, pathlib
for f in pathlib.Path(sys.argv[1]).glob('*/res/**/*.xml'):
    s = f.read_text(encoding='utf-8'); o = s
    if f.parent.name.startswith('values'):
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        def styleable(m):
            seen = set()
            def attr(a):
                t = a.group(0); n = re.search(r'name="([^"]+)"', t).group(1)
                if n in seen and t.endswith('/>'): return ''
                seen.add(n)
                if n.startswith('android:'):
                    head, sep, rest = t.partition('>')
                    t = re.sub(r'\s+format="[^"]*"', '', head) + sep + rest
                return t
            return re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*>.*?</attr>', attr, m.group(0), flags=re.S)
        s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, s, flags=re.S)
    elif f.parent.name.startswith('layout'):
        s = s.replace('"@id/', '"@+id/')
    if s != o: f.write_text(s, encoding='utf-8')
PY
  touch "$U/.done"
fi
cp -r "$T/aar-classes/." "$T/classes/"
(cd "$T/aar-classes" && jar cf "$T/aar-classes.jar" .)

res=(); pkgs=()
for d in "$U"/*/; do
  if [ -f "$d/R.txt" ] && [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

# Where Robolectric finds the resources and the manifest; the test libraries' AAR classes.
mkdir -p "$T/test-classes/com/android/tools"
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > "$T/test-aar.jar" && unzip -qo "$T/test-aar.jar" -d "$T/test-classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.lorsatro.android.ixtanex
PROPS
