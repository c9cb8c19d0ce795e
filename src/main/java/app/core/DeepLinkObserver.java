/*
 * Observes the deep-link holder and wraps each non-null UriListener in a DeepLinkForwarder before
 * handing it to the callback, so the holder is cleared once a link arrives; the null it writes is
 * ignored.
 */
package app.core;

import app.media.UriListener;

import androidx.lifecycle.Observer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeepLinkObserver implements Observer {
  public final CoreLiveData state;
  public final Function1<UriListener, Unit> callback;

  public DeepLinkObserver(CoreLiveData state, Function1<? super UriListener, Unit> callback) {
    super();
    this.state = state;
    this.callback = (Function1<UriListener, Unit>) callback;
  }

  @Override
  public void onChanged(Object o) {
    UriListener listener = (UriListener) o;
    if (listener != null) {
      UriListener forwarder = (UriListener)(new DeepLinkForwarder(this.state, listener));
      this.callback.invoke(forwarder);
    }

  }
}
