package com.renmetix.androidcore;

import android.app.Activity;
import android.os.Bundle;
import androidx.work.WorkManagerInitializer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application under Robolectric (robolectric.properties): CoreApplication, with the stand-in
 * AndroidKeyStore registered before the application builds its encrypted stores. On a device the
 * manifest's androidx.startup provider starts WorkManager before the application's onCreate;
 * Robolectric installs no content providers, so this does the same first. Robolectric starts each
 * test as a new install in the same process, so the database a previous test's app opened (one per
 * process) is forgotten.
 */
public class TestCoreApplication extends CoreApplication {
  /** The app's activities that the running test left undestroyed; its end stops them and lets them go (AppTest). */
  public static final Set<Activity> liveActivities = ConcurrentHashMap.newKeySet();

  static {
    AndroidKeyStoreStandIn.install();
  }

  @Override
  public void onCreate() {
    try {
      java.lang.reflect.Field database = com.renmetix.androidcore.engine.database.CoreDatabase.class.getDeclaredField("instance");
      database.setAccessible(true);
      database.set(null, null);
      // So is its WorkManager (one per process, kept by androidx.startup), which would run this app's work
      // with the previous app's files.
      java.lang.reflect.Field workManager = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
      workManager.setAccessible(true);
      workManager.set(null, null);
      androidx.work.impl.WorkManagerImpl.setDelegate(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override public void onActivityCreated(Activity activity, Bundle state) { liveActivities.add(activity); }
      @Override public void onActivityDestroyed(Activity activity) { liveActivities.remove(activity); }
      @Override public void onActivityStarted(Activity activity) {}
      @Override public void onActivityResumed(Activity activity) {}
      @Override public void onActivityPaused(Activity activity) {}
      @Override public void onActivityStopped(Activity activity) {}
      @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    });
    new WorkManagerInitializer().create(this);
    super.onCreate();
  }
}
