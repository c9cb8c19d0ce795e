package app.settings.table;

import androidx.annotation.NonNull;

import app.media.ResultCallback;
import app.util.CoroutineUtils;

import w.r.y_2;

/**
 * Starts the logout in the lifecycle scope
 * of the given activity.
 */
public final class LogoutActionHandler implements ResultCallback {


 public final LogoutTable table;

 public LogoutActionHandler(LogoutTable table) {
  this.table = table;
 }

 /**
  * Each call launches a new LogoutCoroutine for the same table.
  */
 @Override
 public void onResult(@NonNull w.o.b.p activity) {
  w.r.t lifecycleScope = y_2.a(activity);
  CoroutineUtils.launch$default(lifecycleScope,
    a0.a.p2.m.b,
    0,
    new LogoutCoroutine(table, null),
    2,
    null);
 }

}
