/*
 * A command that, when run with an activity, switches back-press handling on or off for the
 * navigation controller found in nav_host_fragment, using the flag fixed at construction.
 */
package app.core;

import app.media.ResultCallback;

import com.ortec.sciencrew.R;

import androidx.navigation.Navigation;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

import app.ui.AppUtils;

public final class NavHostCommand implements ResultCallback {
  public final boolean enabled;

  @Override
  public void onResult(FragmentActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Navigation.findNavController(activity, R.id.nav_host_fragment).enableOnBackPressed(this.enabled);
  }

  public NavHostCommand(boolean enabled) {
    super();
    this.enabled = enabled;
  }
}
