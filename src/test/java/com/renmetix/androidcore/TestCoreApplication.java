package com.renmetix.androidcore;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

/**
 * The application under Robolectric (robolectric.properties): CoreApplication, with the stand-in
 * AndroidKeyStore registered before the application builds its encrypted stores. On a device the
 * manifest's androidx.startup provider starts WorkManager before the application's onCreate;
 * Robolectric installs no content providers, so this does the same first.
 */
public class TestCoreApplication extends CoreApplication {
  static {
    AndroidKeyStoreStandIn.install();
  }

  @Override
  public void onCreate() {
    AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer.class);
    super.onCreate();
  }
}
