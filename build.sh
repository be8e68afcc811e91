#!/usr/bin/env bash
# Builds and tests Embark: installs Debian's aapt if missing, resolves the Android dependencies, runs Maven.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
python3 deps.py
exec mvn -B -ntp "$@"
