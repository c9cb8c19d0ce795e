/*
 * A click callback that takes a non-null view and asks the context of the BackButton it was built
 * with to open an article.
 */
package app.navbar.button;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackButtonClickHandler extends Lambda implements Function1 {
    public final BarButton.BackButton listener;

    public BackButtonClickHandler(BarButton.BackButton listener) {
        super(1);
        this.listener = listener;
    }

    @Override public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        // The listener's context is read on every click rather than captured at construction.
        listener.context.openArticle();
        return Unit.INSTANCE;
    }
}
