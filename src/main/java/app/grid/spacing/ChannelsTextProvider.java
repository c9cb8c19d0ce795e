/*
 * Lazy text source for channel grids: index 0 reads the empty-channel message and index 1 the
 * empty-channel title from the screen context's layout options; any other index throws.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.i18n.StringKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChannelsTextProvider extends Lambda implements Function0 {
    public final Object context;
    public final int index;

    public ChannelsTextProvider(int i, Object obj) {
        super(0);
        this.index = i;
        this.context = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The context is cast to ScreenContext only here, so a wrong type fails on first use.
        int i = this.index;
        if (i == 0) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.EMPTY_CHANNEL_MESSAGE);
        }
        if (i == 1) {
            return ((ScreenContext) this.context).getLayoutOptions().getString(StringKey.EMPTY_CHANNEL_TITLE);
        }
        throw null;
    }
}
