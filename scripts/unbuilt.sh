#!/usr/bin/env bash
# While .ci/unbuilt exists: compiles every source (main and stubs/) and checks the compiler's errors
# against that list. Fails if a file off the list has an error, or a file on the list compiles cleanly.
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
cd "$base"
find src/main/java stubs "$t/generated-sources/r" -name '*.java' > "$t/sources.txt"
rm -rf "$t/unbuilt-classes" && mkdir -p "$t/unbuilt-classes"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -proc:none \
  -cp "$t/classes:$(cat "$t/classpath.txt")" -d "$t/unbuilt-classes" @"$t/sources.txt" > "$t/javac.log" 2>&1
grep -oE '^[^ :]+\.java:[0-9]+: error:' "$t/javac.log" | sed 's/:[0-9]*: error://' | sed "s#^$base/##" | sort -u > "$t/failing.txt"
grep -vE '^\s*(#|$)' .ci/unbuilt | sort -u > "$t/listed.txt"
bad=0
off=$(comm -23 "$t/failing.txt" "$t/listed.txt")
if [ -n "$off" ]; then
  echo "Files with compile errors that are not on .ci/unbuilt:"; echo "$off"
  for f in $off; do grep -A3 "^\(\./\)\?$f:" "$t/javac.log" | head -20; done
  bad=1
fi
clean=$(comm -13 "$t/failing.txt" "$t/listed.txt")
if [ -n "$clean" ]; then
  echo "Files on .ci/unbuilt that compile cleanly (take them off the list):"; echo "$clean"; bad=1
fi
echo "Files still on .ci/unbuilt: $(wc -l < "$t/listed.txt") (errors: $(grep -c ': error:' "$t/javac.log"))"
exit $bad
