package app.core;

import app.media.ActivityResultHandler;
import app.media.ResultCallback;
import app.media.UriListener;

import app.ui.AppUtils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayDeque;

/**
 * Each holder carries one pending value; the observers and forwarders in this package write null
 * back once a value is handled (commands then hands on the next one waiting).
 */
public final class CoreLiveData {
  public final MutableLiveData<ResultCallback> commands = new MutableLiveData<>();
  public final MutableLiveData<UriListener> deepLinkResolver = new MutableLiveData<>();
  public final MutableLiveData<ActivityResultHandler> resolvers = new MutableLiveData<>();

  public CoreLiveData() {
    super();
  }

  /** Commands posted while another waits for the activity (a LiveData holds only its last value); handed on in turn. */
  private final ArrayDeque<ResultCallback> waiting = new ArrayDeque<>();

  public final void postCommand(ResultCallback command) {
    Intrinsics.checkNotNullParameter(command, "command");
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(() -> postCommand(command));
    } else if (this.commands.getValue() == null) {
      this.commands.setValue(command);
    } else {
      this.waiting.add(command);
    }
  }

  /** Called once the observer took the current command: the next one waiting, or null. */
  final void commandTaken() {
    this.commands.setValue(this.waiting.poll());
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
