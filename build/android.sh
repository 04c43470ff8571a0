#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpacks the AARs that maven-dependency-plugin copied
# into target/aars, runs Debian's aapt over the app's and the libraries' resources (R.java with final ids,
# the resource package Robolectric reads), writes each library's R class from its R.txt, and makes the
# hosts file and key store that point https://gateway.example at the stand-in on this machine.
# Usage: build/android.sh <key store password>; run from the project folder (Maven does).
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/aar

# Up to date: nothing changed since the last run.
if [ -f $T/resources.ap_ ] && [ -z "$(find pom.xml src/main/AndroidManifest.xml src/main/res $T/aars -newer $T/resources.ap_ 2>/dev/null | head -1)" ]; then
  skip=1
else
  skip=0
fi

if [ $skip = 0 ]; then
  res=()
  for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
    if [ -d "$dir/res" ]; then
      # aapt v1 reads <id name=".."/> only as <item type="id" name=".."/>
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res+=(-S "$dir/res")
    fi
  done
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r --output-text-symbols $T -F $T/resources.ap_

  # Each library's R class, with the app's ids for the symbols the library declares.
  for dir in $T/aar/*/; do
    [ -s "$dir/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != com.cymero.cloudjw ] || continue
    out=$T/generated-sources/r/${pkg//.//}
    [ -f "$out/R.java" ] && continue
    mkdir -p "$out"
    awk -v pkg="$pkg" '
      FNR == NR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); app[key] = line; kind[key] = $1; next }
      FNR == 1 { print "package " pkg ";\npublic final class R {" }
      { key = $2 " " $3; if (!(key in app)) next; types[$2] = types[$2] "        public static " (kind[key] == "int[]" ? "int[] " : "int ") $3 " = " app[key] ";\n" }
      END {
        for (t in types) print "    public static final class " t " {\n" types[t] "    }"
        print "}"
      }' $T/R.txt "$dir/R.txt" > "$out/R.java"
  done
fi

# The gateway stand-in answers for gateway.example on this machine: a hosts file for the test JVM and a
# key store that serves as the server's key and the client's trust store.
printf '127.0.0.1 gateway.example localhost %s\n::1 localhost\n' "$(hostname)" > $T/hosts
if [ ! -f $T/gateway.p12 ]; then
  keytool -genkeypair -alias gateway -keyalg RSA -keysize 2048 -validity 3650 -dname CN=gateway.example \
    -ext SAN=dns:gateway.example -storetype PKCS12 -keystore $T/gateway.p12 -storepass "$1" -keypass "$1" >/dev/null 2>&1
fi
