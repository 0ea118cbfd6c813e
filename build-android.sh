#!/usr/bin/env bash
# Maven-only Android resource step for Robolectric tests (called by exec-maven-plugin in generate-sources).
#  - explodes every AAR listed by dependency:build-classpath (target/aars-main.txt, target/aars-test.txt)
#  - main AAR classes.jar (+ libs/*.jar) -> target/classes ; test-only AAR classes -> target/aar-test-classes
#  - builds assets/*.db from src/main/sql/*.sql with sqlite3
#  - runs aapt (v1) against Debian's API-29 framework-res.apk: R.java -> target/generated-sources/r,
#    compiled resources + manifest + assets -> target/tamilcalendar.ap_
set -euo pipefail
BASEDIR=${1:-$(pwd)}
T="$BASEDIR/target"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
EX="$T/aar-exploded"
rm -rf "$EX" "$T/generated-sources/r" "$T/generated-assets" "$T/aar-test-classes" "$T/tamilcalendar.ap_"
mkdir -p "$EX" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/generated-assets"

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
explode() { # aar -> dir
  local d="$EX/$(basename "$1" .aar)"
  [ -d "$d" ] || unzip -q -o "$1" -d "$d"
  echo "$d"
}
unjar() { # jar dest (skips META-INF and a top-level module-info.class)
  unzip -q -o "$1" -d "$2" -x 'META-INF/*'
  rm -f "$2/module-info.class"
}

res_args=(); pkgs=(); main_names=" "
while read -r aar; do
  d=$(explode "$aar")
  main_names+="$(basename "$aar") "
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand: rewrite it to <item type="id" name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done < <(read_list "$T/aars-main.txt")

while read -r aar; do
  case "$main_names" in *" $(basename "$aar") "*) continue;; esac
  d=$(explode "$aar")
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/aar-test-classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$T/aar-test-classes"; done
done < <(read_list "$T/aars-test.txt")

[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$T/generated-assets/"
for sql in "$BASEDIR"/src/main/sql/*.sql; do
  [ -f "$sql" ] || continue
  db="$T/generated-assets/$(basename "$sql" .sql).db"
  rm -f "$db"; sqlite3 "$db" < "$sql"
done

extra=$(IFS=:; echo "${pkgs[*]}")
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  -A "$T/generated-assets" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  -F "$T/tamilcalendar.ap_" \
  ${extra:+--extra-packages "$extra"}
