/*
 * Posted runnable that clears a view's debouncing flag once DebouncedClick's delay ends, so the
 * view takes clicks again.
 */
package app.media;

import android.view.View;

import app.ui.AppUtils;

public final class DebounceReset implements Runnable {

    public final View view;

    public DebounceReset(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        AppUtils.setDebouncing(view, false);
    }
}
