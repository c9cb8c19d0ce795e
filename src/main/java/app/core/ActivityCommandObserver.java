package app.core;

import app.media.ResultCallback;

import com.renmetix.androidcore.CoreActivity;

import androidx.lifecycle.Observer;

public final class ActivityCommandObserver implements Observer {
  public final CoreLiveData state;
  public final CoreActivity activity;

  @Override
  public void onChanged(Object o) {
    ResultCallback command = (ResultCallback) o;
    if (command != null) {
      // Null values are skipped. commands is handed the next waiting command (or reset) before this
      // one runs, so a command it posts meanwhile is kept, and delivered after it.
      this.state.commandTaken();
      command.onResult(this.activity);
    }
  }

  public ActivityCommandObserver(CoreLiveData model, CoreActivity activity) {
    super();
    this.state = model;
    this.activity = activity;
  }

}
