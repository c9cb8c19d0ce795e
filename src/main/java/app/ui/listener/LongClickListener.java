/*
 * Routes a long click to the listener of the button in the host's conversation bar, if a bar is
 * bound.
 */
package app.ui.listener;

import android.view.View;

import app.navbar.button.BarButton.ConversationBar;
import app.ui.binding.BarWelcomeButtonBinding;

public final class LongClickListener implements View.OnLongClickListener {
  public final Host callback;

  public LongClickListener(Host callback, int params) {
    this.callback = callback;
  }

  @Override
  public boolean onLongClick(View v) {
    // Host must be a BarWelcomeButtonBinding, or this cast throws ClassCastException.
    ConversationBar conversationBar = ((BarWelcomeButtonBinding) callback).conversationBar;
    if (conversationBar != null) {
      // Hands the long-clicked view and the bar's button to the button's listener.
      conversationBar.button.getListener().onButtonLongClick(v, conversationBar.button);
      // True marks the long click as consumed; the false below leaves the event for the view's
      // other handling.
      return true;
    } else {
      return false;
    }
  }

  public interface Host {}
}
