package com.renmetix.androidcore;

import app.core.AppConstants;

/** The core library's build constants: the app's link schemes and universal-link domains. */
public final class BuildConfig {
  public static final String[] APP_SCHEMES = AppConstants.schemes;
  public static final String[] APP_UNIVERSAL_LINK_DOMAINS = AppConstants.hosts;
}
