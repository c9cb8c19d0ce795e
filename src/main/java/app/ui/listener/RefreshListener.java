package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Wraps a Callback for a swipe-refresh layout. The constructor's index is not kept.
 */
public final class RefreshListener implements SwipeRefreshLayout.h {
  public final Callback callback;

  public RefreshListener(Callback callback, int index) {
    this.callback = callback;
  }

  public interface Callback {
    void onIndexChanged(int index);
  }
}
