#!/bin/sh
# Android AAR + resource step, run by exec-maven-plugin in generate-sources (cwd = project dir):
#   sh src/build/aar.sh <build directory, i.e. target>
# maven-dependency-plugin has already copied every AAR, transitive ones included, to
#   target/aar/<scope>/<groupId>.<artifactId>-<version>.aar
# This script explodes each AAR, unpacks its classes.jar into target/classes (target/test-classes for test AARs),
# and runs aapt over src/main/res plus every non-test AAR's res/, writing R.java files for the app and library
# packages to target/generated-sources/r and the resource apk (assets included) to target/resources.ap_.
set -eu
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk  # apt package android-framework-res
JAR="$JAVA_HOME/bin/jar"                                          # JAVA_HOME is passed in by the pom
mkdir -p "${1:?usage: aar.sh <build directory>}"
T=$(cd "$1" && pwd)

res_args=""
manifests=""
for scope in "$T"/aar/*/; do
  [ -d "$scope" ] || continue
  case "$scope" in
    */test/) classes="$T/test-classes" ;;
    *)       classes="$T/classes" ;;
  esac
  mkdir -p "$classes"
  for aar in "$scope"*.aar; do
    [ -f "$aar" ] || continue
    dir="${aar%.aar}"
    mkdir -p "$dir"
    (cd "$dir" && "$JAR" xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$classes" && "$JAR" xf "$jar"); fi
    done
    if [ "$classes" = "$T/classes" ]; then
      if [ -d "$dir/res" ]; then res_args="$res_args -S $dir/res"; fi
      manifests="$manifests $dir/AndroidManifest.xml"
    fi
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
done

# library packages, e.g. android.support.v7.appcompat:android.support.compat:...
packages=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' $manifests /dev/null | sort -u | tr '\n' ':')

mkdir -p "$T/generated-sources/r"
# $res_args is deliberately unquoted: it expands to "-S dir -S dir ..."
aapt package -f -m --auto-add-overlay \
  -I "$FRAMEWORK_RES" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res $res_args \
  -A src/main/assets \
  --extra-packages "$packages" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
