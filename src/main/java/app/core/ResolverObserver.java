/*
 * Observes the resolvers holder and wraps each non-null ActivityResultHandler in an
 * ActivityResultForwarder before passing it to the callback. The forwarder clears the holder when
 * a result arrives, and the null this writes is ignored here.
 */
package app.core;

import app.media.ActivityResultHandler;

import androidx.lifecycle.Observer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResolverObserver implements Observer {
  public final CoreLiveData state;
  public final Function1<ActivityResultHandler, Unit> callback;

  public ResolverObserver(CoreLiveData state, Function1<? super ActivityResultHandler, Unit> callback) {
    super();
    this.state = state;
    this.callback = (Function1<ActivityResultHandler, Unit>) callback;
  }

  @Override
  public void onChanged(Object o) {
    ActivityResultHandler resolver = (ActivityResultHandler) o;
    if (resolver != null) {
      ActivityResultHandler forwarder = (ActivityResultHandler)(new ActivityResultForwarder(this.state, resolver));
      this.callback.invoke(forwarder);
    }

  }
}
