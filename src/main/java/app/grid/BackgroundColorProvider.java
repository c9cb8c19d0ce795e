/*
 * Builds the ColorDrawable for a SwipeActionCallback's swipe background from its backgroundColor.
 * The callback keeps it in its lazy iconDrawable field, so the colour is read once, on first use.
 */
package app.grid;

import android.graphics.drawable.ColorDrawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackgroundColorProvider extends Lambda<ColorDrawable> implements Function0<ColorDrawable> {
    public final SwipeActionCallback callback;

    public BackgroundColorProvider(SwipeActionCallback swipeActionCallback) {
        super(0);
        this.callback = swipeActionCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public ColorDrawable invoke() {
        return new ColorDrawable(this.callback.backgroundColor);
    }
}
