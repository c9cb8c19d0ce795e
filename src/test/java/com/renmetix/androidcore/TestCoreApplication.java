package com.renmetix.androidcore;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

/**
 * The application under Robolectric (robolectric.properties): CoreApplication, with the stand-in
 * AndroidKeyStore registered before the application builds its encrypted stores. On a device the
 * manifest's androidx.startup provider starts WorkManager before the application's onCreate;
 * Robolectric installs no content providers, so this does the same first. Robolectric starts each
 * test as a new install in the same process, so the database a previous test's app opened (one per
 * process) is forgotten.
 */
public class TestCoreApplication extends CoreApplication {
  static {
    AndroidKeyStoreStandIn.install();
  }

  @Override
  public void onCreate() {
    try {
      java.lang.reflect.Field database = com.renmetix.androidcore.engine.database.CoreDatabase.class.getDeclaredField("instance");
      database.setAccessible(true);
      database.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer.class);
    super.onCreate();
  }
}
