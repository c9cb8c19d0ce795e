// Stand-in for the root check of Firebase Crashlytics (not served): it checks for real, for a
// test-keys build or an su binary on the system paths.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;
import java.io.File;

public final class CommonUtils {
  private static final String[] SU_DIRECTORIES = {
    "/system/bin", "/system/xbin", "/sbin", "/system/sd/xbin", "/system/bin/failsafe", "/data/local/xbin",
    "/data/local/bin", "/data/local"
  };

  private CommonUtils() {}

  public static boolean isRooted(Context context) {
    if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
      return true;
    }
    for (String directory : SU_DIRECTORIES) {
      if (new File(directory, "su").exists()) {
        return true;
      }
    }
    return false;
  }
}
