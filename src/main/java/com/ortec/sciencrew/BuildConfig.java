package com.ortec.sciencrew;

/** The build's constants, as the Android build would generate them for the app. */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.ortec.sciencrew";
  public static final String BUILD_TYPE = "debug";
}
