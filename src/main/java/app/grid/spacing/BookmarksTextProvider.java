/*
 * Lazy text source for bookmark screens: the index given at construction picks which localized
 * string each invoke reads from the screen context's layout options.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.i18n.StringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BookmarksTextProvider extends Lambda implements Function0 {
    public final Object context;
    public final int index;

    /**
     * The context is stored untyped and cast to ScreenContext in invoke, so passing another type
     * fails only on the first invoke.
     */
    public BookmarksTextProvider(int i, Object obj) {
        super(0);
        this.index = i;
        this.context = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index map: 0 is the empty message, 1 the empty title, 2 the search hint, 3 the
        // filtered-search message and 4 the filtered-search title; any other index throws.
        int i = this.index;
        if (i == 0) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.EMPTY_BOOKMARKS_MESSAGE);
        }
        if (i == 1) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.EMPTY_BOOKMARKS_TITLE);
        }
        if (i == 2) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.SEARCH_BAR_DEFAULT_HINT);
        }
        if (i == 3) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.EMPTY_SEARCH_MESSAGE_FILTERED);
        }
        if (i == 4) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.EMPTY_SEARCH_TITLE_FILTERED);
        }
        throw null;
    }
}
