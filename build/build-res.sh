# Build step run by Maven (generate-sources): unpacks the AARs, builds R and the resource APK with aapt,
# builds the empty libpjsua2.so that MyApp's System.loadLibrary needs, and writes Robolectric's test config.
set -e
T=${1:-target}; mkdir -p $T; T=$(cd $T && pwd); mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools $T/native
S=""; P=""
for a in $T/aars/*.aar; do d=$T/aars/$(basename $a .aar); rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo $d/classes.jar)
  case $d in */androidx.*) continue;; esac  # androidx res clash with the support libraries; dexter uses only androidx classes
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.bratevo.hcmandroid --extra-packages ${P#:} \
  -J $T/generated-sources/r -F $T/resources.ap_
[ -f $T/native/libpjsua2.so ] || gcc -shared -fPIC -o $T/native/libpjsua2.so stubs/native/pjsua2.c
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.bratevo.hcmandroid
EOT
# the stand-in servers' certificate for the host names in stubs/hosts, and the trust store the app's JVM is given
if [ ! -f $T/stubs/truststore.p12 ]; then mkdir -p $T/stubs
  SAN=$(awk '{for(i=2;i<=NF;i++) printf "dns:%s,", $i}' stubs/hosts)ip:127.0.0.1
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -dname CN=stubs -ext SAN=$SAN -validity 3650 \
    -storetype PKCS12 -keystore $T/stubs/keystore.p12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias stubs -keystore $T/stubs/keystore.p12 -storepass changeit -file $T/stubs/stubs.cer >/dev/null 2>&1
  keytool -importcert -noprompt -alias stubs -file $T/stubs/stubs.cer -storetype PKCS12 -keystore $T/stubs/truststore.p12 -storepass changeit >/dev/null 2>&1
fi
