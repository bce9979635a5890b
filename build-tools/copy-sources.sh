#!/bin/bash
# Copies the source tree to the compile root, leaving out the files and folders that the
# left-out list names (one path relative to src/main/java per line; a trailing / names a folder;
# text after # is the reason). Both the Kotlin and the Java compile read only the copy.
set -e
SRC=$1; LIST=$2; OUT=$3
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$SRC"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort |
awk -v list="$LIST" '
  BEGIN { while ((getline l < list) > 0) { sub(/#.*/, "", l); gsub(/[ \t]+$/, "", l); gsub(/^[ \t]+/, "", l);
          if (l == "") continue; if (l ~ /\/$/) dirs[l] = 1; else files[l] = 1 } }
  { if ($0 in files) next; p = $0; while (match(p, /\/[^\/]*$/)) { p = substr(p, 1, RSTART); if (p in dirs) next; p = substr(p, 1, RSTART - 1) } print }
' > "$OUT.list"
tar -cf - -T "$OUT.list" | tar -xf - -C "$OUT"
echo "copy-sources: $(wc -l < "$OUT.list") files compiled"
