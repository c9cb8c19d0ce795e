/*
 * Runs once an activity is available and starts the logout coroutine for its table on the main
 * dispatcher. The coroutine runs in that activity's lifecycle scope, so it is cancelled if the
 * activity is destroyed.
 */
package app.settings.table;

import androidx.annotation.NonNull;

import app.media.ResultCallback;
import app.util.CoroutineUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Starts the logout in the lifecycle scope
 * of the given activity.
 */
public final class LogoutActionHandler implements ResultCallback {


 /**
  * The table that is handed to the logout coroutine.
  */
 public final LogoutTable table;

 public LogoutActionHandler(LogoutTable table) {
  this.table = table;
 }

 @Override
 public void onResult(@NonNull FragmentActivity activity) {
  LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
  CoroutineUtils.launch(lifecycleScope,
    Dispatchers.getMain(),
    0,
    new LogoutCoroutine(table),
    2,
    null);
 }

}
