#!/usr/bin/env bash
# Run by Maven in the initialize phase (pom.xml): gathers the listed first-commit sources,
# unpacks the AARs onto the class path and links the resources with Debian's aapt into R.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
src=$target/generated-sources/app
# target/classes starts empty, so no class of a file since left out can stand in for it.
rm -rf "$src" "$target/generated-sources/r" "$target/classes"
mkdir -p "$src" "$target/generated-sources/r" "$target/classes"

# 1. The build's source list: files or folders under src/main/java, one a line; a line
#    "!path" leaves that file out wherever its folder is listed.
excluded=()
while read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -n "$line" ] || continue
  if [ "${line:0:1}" = "!" ]; then
    excluded+=("$src/${line#!src/main/java/}"); continue
  fi
  [ -e "$line" ] || { echo "build/sources.txt: no such path: $line" >&2; exit 1; }
  (cd src/main/java && find "${line#src/main/java/}" -type f \( -name '*.kt' -o -name '*.java' \) -print0 |
    xargs -0 -r cp --parents -t "$OLDPWD/$src")
done < build/sources.txt
rm -f "${excluded[@]}"

# 2. AARs: classes onto the class path, resources kept for aapt.
resdirs=()
packages=()
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then  # a new version of the AAR is unpacked again
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # Debian's aapt is aapt 1: no <id> tag, no format on android: attributes, no forward @id/ references,
    # and its framework (API 29) lacks android:lStar, which becomes a library attribute (see step 3).
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
        -e 's|<attr name="android:lStar"/>|<attr name="lStar" format="float"/>|g' -e 's|<item name="android:lStar">|<item name="lStar">|g' {} +
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] || continue
    unzip -qo "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' >/dev/null || [ $? -eq 11 ]  # 11: nothing to exclude
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# 3. Resources: R for the app, for each library package, and for the app's own packages whose
#    code names R without importing it (or imports it from there).
packages+=(com.cytatec.handoff2 com.cytatec.handoff.project app app.callbacks app.callbacks2 app.callbacks3
  app.checklist app.dialog app.form app.notifications.ui app.onboarding app.ticket.form app.ticketrequest
  app.tickets.history app.ui.binding)
extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/classes/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
# The libraries' code reads the lStar index under its framework name.
find "$target/generated-sources/r" -name R.java -exec sed -i 's/\([A-Za-z]\)_lStar\b/\1_android_lStar/g' {} +
