/*
 * Posted runnable that clears a view's debouncing flag after DebouncedLongClick's delay, so the
 * view takes long clicks again.
 */
package app.media;

import android.view.View;

import app.ui.AppUtils;

public final class DebounceLongReset implements Runnable {

    public final View view;

    public DebounceLongReset(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        AppUtils.setDebouncing(view, false);
    }
}
