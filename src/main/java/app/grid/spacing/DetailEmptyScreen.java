/*
 * Holds the empty-state title, message and icon for the detail view as lazy values that are
 * computed on first read. The text lambda picks its localized string key by index, and the icon
 * lambda is a shared singleton. Only the context is passed to the base style.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.i18n.StringKey;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class DetailEmptyScreen extends StyleBase {
    public final Lazy emptyTitle;
    public final Lazy emptyMessage;
    public final Lazy emptyIcon;

    public DetailEmptyScreen(ScreenContext context, Map<String, ? extends Object> styleMap) {
        super(context, null, null);
        Intrinsics.checkNotNullParameter(context, "context");
        // Title and message each get their own DetailEmptyText, with a different index choosing
        // the key.
        this.emptyTitle = LazyKt.lazy(new DetailEmptyText(1, context));
        this.emptyMessage = LazyKt.lazy(new DetailEmptyText(0, context));
        // The icon lambda keeps no state, so a single instance serves every screen.
        this.emptyIcon = LazyKt.lazy(DetailEmptyScreen.DetailEmptyIcon.INSTANCE);
    }

    // Resolves the localized empty-state text selected by index: 0 message, 1 title
    public static final class DetailEmptyText extends Lambda implements Function0 {
        public final Object context;
        public final int index;

        public DetailEmptyText(int index, Object context) {
            super(0);
            this.index = index;
            this.context = context;
        }

        @Override
        public final Object invoke() {
            switch(this.index) {
            case 0:
                // Read through the context's localizer, so the text follows the current language
                // at the moment of first access.
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_DETAIL_VIEW_MESSAGE);
            case 1:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_DETAIL_VIEW_TITLE);
            default:
                throw (RuntimeException)null;
            }
        }
    }

    public static final class DetailEmptyIcon extends Lambda implements Function0 {
        public static final DetailEmptyIcon INSTANCE = new DetailEmptyIcon();

        public DetailEmptyIcon() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Uses the same image file as the channel empty state.
            return new LocalImageResource("empty_channel.png", null, 2);
        }
    }
}
