package app.core;

import app.media.UriListener;

import w.r.i0;
import z.n;
import z.u.b.l;

public final class DeepLinkObserver implements i0 {
  public final CoreLiveData state;
  public final l<UriListener, n> callback;

  public DeepLinkObserver(CoreLiveData state, l<? super UriListener, n> callback) {
    super();
    this.state = state;
    this.callback = (l<UriListener, n>) callback;
  }

  /**
   * Null values are skipped. Each listener is wrapped, so deepLinks is reset when a uri arrives
   * rather than on delivery.
   */
  @Override
  public void d(Object o) {
    UriListener listener = (UriListener) o;
    if (listener != null) {
      UriListener forwarder = (UriListener)(new DeepLinkForwarder(this.state, listener));
      this.callback.i(forwarder);
    }

  }
}
