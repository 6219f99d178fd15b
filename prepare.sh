#!/bin/bash
# Does the Gradle build's work in target/.
set -e
cd target
mvn -q dependency:copy -Dartifact=com.facebook.react:react-android:0.76.5:aar:release -DoutputDirectory=lib
for f in lib/*.aar; do unzip -qo $f -d ${f%.aar}; done
for f in lib/*.jar lib/*/classes.jar; do unzip -qo $f -d classes; done
cp -rT ../stubs gen
for p in app messaging; do
  tar xzf $(npm pack -q @react-native-firebase/$p@21.7.1) -C gen --strip-components=5 --wildcards 'package/android/src/*/java'
done
echo 'package io.invertase.firebase;object BuildConfig{const val FIREBASE_JSON_RAW="{}"}' >gen/io/invertase/firebase/BuildConfig.kt
rm -rf lib/*/res/*-v31
sed -i 's/<id name=/<item type="id" name=/; s/"android:lStar"/"android_lStar" format="float"/' lib/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' lib/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' lib/*/AndroidManifest.xml | paste -sd:) -F app.apk
