#!/bin/sh
# Run by Maven (generate-sources) after dependency:copy-dependencies put every AAR in target/aar/.
# AAR classes -> target/classes; app res + all AAR res -> target/app.ap_ and R classes; tells Robolectric.
set -e
cd target
mkdir -p classes gen classes/com/android/tools
S= P=
for a in aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  if [ -d $d/res ]; then
    grep -rl '<id ' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/'  # aapt v1 lacks <id>
    S="$S -S $d/res"
  fi
  P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages ${P#:} -F app.ap_
javac -nowarn -d classes $(find gen -name R.java)
echo "android_resource_apk=$PWD/app.ap_" > classes/com/android/tools/test_config.properties
