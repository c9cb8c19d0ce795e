package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Wraps a Callback for a swipe-refresh layout: a refresh calls it with the constructor's index.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final Callback callback;
  public final int index;

  public RefreshListener(Callback callback, int index) {
    this.callback = callback;
    this.index = index;
  }

  @Override
  public void onRefresh() {
    callback.onIndexChanged(index);
  }

  public interface Callback {
    void onIndexChanged(int index);
  }
}
