/*
 * Wraps a UriListener so that each link first clears the pending listener in
 * state.deepLinkResolver to null, then reaches the wrapped listener unchanged.
 */
package app.core;

import android.net.Uri;

import app.media.UriListener;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkForwarder implements UriListener {
  public final CoreLiveData state;
  public final UriListener delegate;

  @Override
  public void onUri(Uri uri) {
    Intrinsics.checkNotNullParameter(uri, "link");
    this.state.deepLinkResolver.setValue(null);
    this.delegate.onUri(uri);
  }

  public DeepLinkForwarder(CoreLiveData state, UriListener delegate) {
    super();
    this.state = state;
    this.delegate = delegate;
  }
}
