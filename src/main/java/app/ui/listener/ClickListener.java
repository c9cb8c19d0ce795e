/*
 * Forwards a view click to a callback, together with the position fixed when the listener was
 * built.
 */
package app.ui.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
  public final Callback callback;
  public final int position;

  public ClickListener(Callback callback, int position) {
    this.callback = callback;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    callback.onItemClick(position, view);
  }

  public interface Callback {
    void onItemClick(int position, View view);
  }
}
