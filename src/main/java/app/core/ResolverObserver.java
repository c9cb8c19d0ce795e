package app.core;

import app.media.ActivityResultHandler;

import w.r.i0;
import z.n;
import z.u.b.l;

public final class ResolverObserver implements i0 {
  public final CoreLiveData state;
  public final l<ActivityResultHandler, n> callback;

  public ResolverObserver(CoreLiveData state, l<? super ActivityResultHandler, n> callback) {
    super();
    this.state = state;
    this.callback = (l<ActivityResultHandler, n>) callback;
  }

  /**
   * Null values are skipped. Each resolver is wrapped, so resolvers is reset when a result arrives
   * rather than when it is observed.
   */
  @Override
  public void d(Object o) {
    ActivityResultHandler resolver = (ActivityResultHandler) o;
    if (resolver != null) {
      ActivityResultHandler forwarder = (ActivityResultHandler)(new ActivityResultForwarder(this.state, resolver));
      this.callback.i(forwarder);
    }

  }
}
