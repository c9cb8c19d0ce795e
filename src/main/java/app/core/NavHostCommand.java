package app.core;

import app.media.ResultCallback;

import com.ortec.sciencrew.R;

import w.i.b.e;
import w.o.b.p;
import z.u.c.i;

import app.ui.AppUtils;

/**
 * enabled is fixed at construction; to apply a different value, post a new command.
 */
public final class NavHostCommand implements ResultCallback {
  public final boolean enabled;

  @Override
  public void onResult(p activity) {
    i.e(activity, "activity");
    AppUtils.q0(e.u(activity, R.id.nav_host_fragment), this.enabled);
  }

  public NavHostCommand(boolean enabled) {
    super();
    this.enabled = enabled;
  }
}
