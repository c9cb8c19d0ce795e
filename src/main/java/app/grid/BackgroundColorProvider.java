package app.grid;

import android.graphics.drawable.ColorDrawable;

import z.u.b.a;

/**
 * Builds the swipe background from the callback's backgroundColor.
 */
public final class BackgroundColorProvider extends z.u.c.j implements a<ColorDrawable> {
    public final SwipeActionCallback callback;

    public BackgroundColorProvider(SwipeActionCallback swipeActionCallback) {
        super(0);
        this.callback = swipeActionCallback;
    }

    @Override // z.u.b.a
    public ColorDrawable invoke() {
        // A new ColorDrawable is created on each call, with the color read at that moment.
        return new ColorDrawable(this.callback.backgroundColor);
    }
}
