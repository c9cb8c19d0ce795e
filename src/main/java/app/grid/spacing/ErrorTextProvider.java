/*
 * Lazy text source for the generic empty-state error strings: index 0 gives the error message and
 * index 1 the error title from the screen context's layout options; any other index throws.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.i18n.StringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorTextProvider extends Lambda implements Function0 {
    public final Object context;
    public final int index;

    public ErrorTextProvider(int i, Object obj) {
        super(0);
        this.index = i;
        this.context = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        if (i == 0) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.EMPTY_ERROR_MESSAGE);
        }
        if (i == 1) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.EMPTY_ERROR_TITLE);
        }
        throw null;
    }
}
