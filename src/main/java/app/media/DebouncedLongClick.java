/*
 * Wraps a long-click listener so that long clicks arriving while the view's debouncing flag is set
 * are dropped.
 */
package app.media;

import android.view.View;

import app.ui.AppUtils;

public final class DebouncedLongClick implements View.OnLongClickListener {

    public final View view;
    public final View.OnLongClickListener listener;

    public DebouncedLongClick(View view, View.OnLongClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!AppUtils.isDebouncing(view)) {
            AppUtils.setDebouncing(view, true);
            listener.onLongClick(view);
            view.postDelayed(new DebounceLongReset(view), 200L);
        }
        // The long press is reported as consumed even when it was dropped, so it never falls
        // through to a plain click.
        return true;
    }
}
