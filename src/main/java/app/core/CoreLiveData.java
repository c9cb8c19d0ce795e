package app.core;

import app.media.ActivityResultHandler;
import app.media.ResultCallback;
import app.media.UriListener;

import app.ui.AppUtils;

import w.r.h0;
import z.u.c.i;

/**
 * Each holder carries one pending value; the observers and forwarders in this package write null
 * back once a value is handled.
 */
public final class CoreLiveData {
  public final h0<ResultCallback> commands = new h0<>();
  public final h0<UriListener> deepLinks = new h0<>();
  public final h0<ActivityResultHandler> resolvers = new h0<>();

  public CoreLiveData() {
    super();
  }

  public final void postCommand(ResultCallback command) {
    i.e(command, "command");
    AppUtils.k(this.commands, command);
  }

  public final void postResolver(ActivityResultHandler resolver) {
    i.e(resolver, "resolver");
    AppUtils.k(this.resolvers, resolver);
  }
}
