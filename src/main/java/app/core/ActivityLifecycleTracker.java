package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.renmetix.androidcore.CoreApplication;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps a running count in activeCount and, after each change, writes whether it is zero or below
 * into app.sessionActive. For example, from 0 a start gives 1 and false, then a stop gives 0 and
 * true. No other callback changes state.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
  public int activeCount;
  public final CoreApplication app;

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Log.i("CoreLifecycleCallbacks", "Activity is started");
    this.app.sessionActive = ++this.activeCount <= 0;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Log.i("CoreLifecycleCallbacks", "Activity is stopped");
    this.app.sessionActive = --this.activeCount <= 0;
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(outState, "outState");
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  public ActivityLifecycleTracker(CoreApplication app) {
    super();
    Intrinsics.checkNotNullParameter(app, "app");
    this.app = app;
  }
}
