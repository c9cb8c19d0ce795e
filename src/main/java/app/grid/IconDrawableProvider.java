package app.grid;

import android.graphics.drawable.Drawable;

import z.u.b.a;

/**
 * Builds the swipe icon for the callback's context.
 */
public final class IconDrawableProvider extends z.u.c.j implements a<Drawable> {
    public final SwipeActionCallback callback;

    public IconDrawableProvider(SwipeActionCallback swipeActionCallback) {
        super(0);
        this.callback = swipeActionCallback;
    }

    @Override // z.u.b.a
    public Drawable invoke() {
        Drawable stateListDrawable = this.callback.icon.getIcon().getStateListDrawable(this.callback.context);
        // The state-list drawable may be null. Tint is only applied when it exists, and null is
        // returned as is.
        if (stateListDrawable != null) {
            stateListDrawable.setTint(this.callback.iconTint);
        }
        return stateListDrawable;
    }
}
