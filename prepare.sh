#!/bin/bash
# Does what the app's Gradle build would: library classes into target/classes; RN Firebase's Java
# sources, its BuildConfig, the stubs and R classes into target/gen; the resource apk made by aapt.
set -e
cd target
mvn -q dependency:copy -Dartifact=com.facebook.react:react-android:0.76.5:aar:release -DoutputDirectory=lib
for f in lib/*.jar; do unzip -qo $f -d classes; done
for f in lib/*.aar; do
  d=${f%.aar}; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  [ -s $d/R.txt ] && pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
cp -rT ../stubs gen
for p in app messaging; do
  npm pack -q @react-native-firebase/$p@21.7.1
  tar xzf react-native-firebase-$p-21.7.1.tgz -C gen --strip-components=5 --wildcards 'package/android/src/*/java'
done
echo "package io.invertase.firebase;public final class BuildConfig{public static final String FIREBASE_JSON_RAW=$(node -p 'try{JSON.stringify(JSON.stringify(require("../firebase.json")["react-native"]||{}))}catch(e){JSON.stringify("{}")}');}" >gen/io/invertase/firebase/BuildConfig.java
rm -rf lib/*/res/*-v31
sed -i 's/<id name=/<item type="id" name=/; s/"android:lStar"\//"android_lStar" format="float"\//' lib/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' lib/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages ${pkgs#:} -F app.apk
