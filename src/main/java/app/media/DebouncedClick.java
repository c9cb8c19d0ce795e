/*
 * Wraps a click listener so that clicks arriving while the view's debouncing flag is set are
 * dropped.
 */
package app.media;

import android.view.View;

import app.ui.AppUtils;

public final class DebouncedClick implements View.OnClickListener {

    public final View view;
    public final View.OnClickListener listener;

    public DebouncedClick(View view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (!AppUtils.isDebouncing(view)) {
            AppUtils.setDebouncing(view, true);
            listener.onClick(view);
            // The flag stays set for 200 ms after the handler returns, so a second tap in that
            // window is ignored.
            view.postDelayed(new DebounceReset(view), 200L);
        }
    }
}
