package app.core;

import app.media.ActivityResultHandler;
import app.media.ResultCallback;
import app.media.UriListener;

import app.ui.AppUtils;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each holder carries one pending value; the observers and forwarders in this package write null
 * back once a value is handled.
 */
public final class CoreLiveData {
  public final MutableLiveData<ResultCallback> commands = new MutableLiveData<>();
  public final MutableLiveData<UriListener> deepLinkResolver = new MutableLiveData<>();
  public final MutableLiveData<ActivityResultHandler> resolvers = new MutableLiveData<>();

  public CoreLiveData() {
    super();
  }

  public final void postCommand(ResultCallback command) {
    Intrinsics.checkNotNullParameter(command, "command");
    AppUtils.postOrSetValue(this.commands, command);
  }

  /** Runs the command with the activity once one observes; the same as postCommand. */
  public final void withActivity(ResultCallback command) {
    postCommand(command);
  }

  public final void postResolver(ActivityResultHandler resolver) {
    Intrinsics.checkNotNullParameter(resolver, "resolver");
    AppUtils.postOrSetValue(this.resolvers, resolver);
  }
}
