/*
 * Lazy text source for empty-state titles and messages that prefers a string key set in the style
 * and falls back to the layout's error text.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.ui.style.StyleKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FallbackTextProvider extends Lambda implements Function0 {
    public final Object layout;
    public final Object context;
    public final int index;

    public FallbackTextProvider(int i, Object obj, Object obj2) {
        super(0);
        this.index = i;
        this.layout = obj;
        this.context = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String localized;
        int i = this.index;
        String str = null;
        // Index 0 passes the EMPTY_MESSAGE style string to lookup. If the key is unset or lookup
        // gives null, the getErrorMessage of the actual layout class is used, so a RowsLayout, for
        // example, falls back to the empty-conversations message.
        if (i == 0) {
            String resolveString = ((EmptyStateLayout) this.layout).resolveString(StyleKey.EMPTY_MESSAGE);
            if (!(resolveString == null || (localized = ((ScreenContext) this.context).getLayoutOptions().lookup(resolveString)) == null)) {
                str = localized;
            }
            return str == null ? ((EmptyStateLayout) this.layout).getErrorMessage() : str;
        } else if (i == 1) {
            String resolveString2 = ((EmptyStateLayout) this.layout).resolveString(StyleKey.EMPTY_TITLE);
            String localized2 = resolveString2 != null ? ((ScreenContext) this.context).getLayoutOptions().lookup(resolveString2) : null;
            if (localized2 != null) {
                str = localized2;
            }
            return str == null ? ((EmptyStateLayout) this.layout).getErrorTitle() : str;
        } else {
            throw null;
        }
    }
}
