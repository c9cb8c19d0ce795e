/*
 * Wraps an ActivityResultHandler so that each result first clears the pending handler in
 * state.resolvers to null, then goes to the wrapped handler unchanged, letting a later handler be
 * posted.
 */
package app.core;

import android.content.Intent;

import app.media.ActivityResultHandler;

public final class ActivityResultForwarder implements ActivityResultHandler {
  public final CoreLiveData state;
  public final ActivityResultHandler resolver;

  public ActivityResultForwarder(CoreLiveData model, ActivityResultHandler resolver) {
    super();
    this.state = model;
    this.resolver = resolver;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    state.resolvers.setValue(null);
    this.resolver.onActivityResult(requestCode, resultCode, data);
  }
}
