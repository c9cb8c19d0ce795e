/*
 * Lazy text source for conversation lists: index 0 reads the empty-conversations message and index
 * 1 the empty-conversations title from the screen context's layout options; any other index
 * throws.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.i18n.StringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RowsTextProvider extends Lambda implements Function0 {
    public final Object context;
    public final int index;

    /**
     * The context is stored untyped and cast only when invoke runs.
     */
    public RowsTextProvider(int i, Object obj) {
        super(0);
        this.index = i;
        this.context = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        if (i == 0) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.EMPTY_CONVERSATIONS_MESSAGE);
        }
        if (i == 1) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.EMPTY_CONVERSATIONS_TITLE);
        }
        throw null;
    }
}
