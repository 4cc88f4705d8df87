#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class path, relocates the
# libraries that the code uses under other package names, runs aapt for R and target/resources.ap_,
# and copies src/main/java, less the files of build/not-built.txt, to target/src-build.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r

# 1. AARs: classes onto the class path, res/ (in aapt's syntax) for aapt.
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar/$n
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/<id\s+name=/<item type="id" name=/g; s/<\/id>/<\/item>/g; s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
  touch "$d/.done"
done

# 2. Relocations (build/relocations.txt: "jar-or-aar-name rule..."): the renamed libraries.
R=$T/reloc-in
JJ="$R/jarjar.jar:$R/asm.jar:$R/asm-commons.jar:$R/asm-tree.jar:$R/asm-analysis.jar"
if [ -f build/relocations.txt ] && ! cmp -s build/relocations.txt $T/reloc.done; then
  mkdir -p $T/reloc
  while read -r src rules; do
    case "$src" in ''|'#'*) continue;; esac
    in=$(ls $R/"$src" $T/aar/"$src"/classes.jar 2>/dev/null | head -1 || true)
    echo "$rules" | tr ';' '\n' > $T/reloc/rules.txt
    java -cp "$JJ" org.pantsbuild.jarjar.Main process $T/reloc/rules.txt "$in" $T/reloc/out.jar
    unzip -q -o $T/reloc/out.jar -d $T/classes
  done < build/relocations.txt
  cp build/relocations.txt $T/reloc.done
fi

rm -f $T/classes/module-info.class

# kotlin-android-extensions (kotlinx.android.synthetic) is built for the embeddable compiler; the Maven plugin runs
# the plain one: relocate its IntelliJ classes back.
if [ ! -f $T/kae/kotlin-android-extensions.jar ]; then
  mkdir -p $T/kae
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > $T/kae/rules.txt
  java -cp "$JJ" org.pantsbuild.jarjar.Main process $T/kae/rules.txt $R/kotlin-android-extensions.jar $T/kae/kotlin-android-extensions.jar
fi

# 3. aapt: R for the app's packages and for each library with resources; the resource package.
res_args=(-S src/main/res)
pk=(com.sina.lcs.quotation com.sina.licaishicircle com.sina.licaishilibrary com.sina.licaishi_library
    com.sina.licaishi.commonuilib com.sina.licaishi.lcs_imageloader com.android.uilib com.pelrezo.framework
    cn.com.galvevio com.sina.video_playersdkv2)
for d in $T/aar/*/; do
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pk[*]}")" -F $T/resources.ap_

# 4. The app's sources that are built (build/not-built.txt: ant patterns, relative to src/main/java).
rm -rf $T/src-build $T/kotlin-classes $T/test-classes
for p in com/sina cn/com/galvevio sensors com/tortatec com/pelredex; do rm -rf "$T/classes/$p"; done
[ -d $T/classes/com/pelrezo ] && find $T/classes/com/pelrezo -mindepth 1 -maxdepth 1 ! -name volley -exec rm -rf {} +
mkdir -p $T/src-build
