/*
 * When run, reads a TextView's current layout and passes it to the listener.
 */
package app.media;

import android.text.Layout;
import android.widget.TextView;

public final class LayoutRunnable implements Runnable {

    public final TextView view;
    public final LayoutListener listener;

    public LayoutRunnable(TextView view, LayoutListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Layout layout = view.getLayout();
        // getLayout is null before the view is laid out; the listener is then skipped and nothing
        // retries.
        if (layout != null) {
            listener.onLayout(layout);
        }
    }
}
