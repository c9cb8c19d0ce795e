/*
 * Builds the swipe icon for a SwipeActionCallback: the icon type's state list drawable for the
 * callback's context, tinted with iconTint. A null drawable is returned untinted, and the callback
 * then skips its own drawing.
 */
package app.grid;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IconDrawableProvider extends Lambda<Drawable> implements Function0<Drawable> {
    public final SwipeActionCallback callback;

    public IconDrawableProvider(SwipeActionCallback swipeActionCallback) {
        super(0);
        this.callback = swipeActionCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public Drawable invoke() {
        Drawable stateListDrawable = this.callback.icon.getStateListDrawable(this.callback.context);
        if (stateListDrawable != null) {
            stateListDrawable.setTint(this.callback.iconTint);
        }
        return stateListDrawable;
    }
}
