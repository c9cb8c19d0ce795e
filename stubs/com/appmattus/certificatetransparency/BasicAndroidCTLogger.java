// Stand-in for the certificate transparency library (not served): reports to the Android log in debug mode.
package com.appmattus.certificatetransparency;

import android.util.Log;

public class BasicAndroidCTLogger implements CTLogger {
  private final boolean isDebugMode;

  public BasicAndroidCTLogger(boolean isDebugMode) {
    this.isDebugMode = isDebugMode;
  }

  @Override
  public void log(String host, String result) {
    if (isDebugMode) {
      Log.i("CertificateTransparency", host + " " + result);
    }
  }
}
