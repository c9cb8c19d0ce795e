/*
 * Styles a single-column channel list and supplies its empty state. The empty title, message and
 * icon are lazy, so the localizer is only called, and the image resource only built, when they are
 * first read. Title and message share the ChannelEmptyText class, whose index chooses the string
 * key. The scroll indicator flag is read from the style once, in the constructor. The article
 * count and the index-title flag are resolved lazily from the style.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.i18n.StringKey;
import app.ui.style.ComponentType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public class ChannelScreen extends EmptyStateLayout {
    public final Lazy emptyChannelTitle;
    public final Lazy emptyChannelMessage;
    public final Lazy emptyIcon;
    public final Lazy numberOfArticles;
    public final Lazy showIndexTitles;
    public final boolean showScrollIndicator;

    @Override
    public boolean isShowScrollIndicator() {
        return this.showScrollIndicator;
    }

    @Override
    public int getMaxColumns() {
        // Always one column, whatever the style map holds.
        return 1;
    }

    @Override
    public String getErrorMessage() {
        // The first call runs the localizer lookup and later calls reuse that string.
        return (String)this.emptyChannelMessage.getValue();
    }

    @Override
    public String getErrorTitle() {
        return (String)this.emptyChannelTitle.getValue();
    }

    public ChannelScreen(ScreenContext context, Map<String, ? extends Object> styleMap) {
        super(context, styleMap);
        Intrinsics.checkNotNullParameter(context, "context");
        this.emptyChannelTitle = LazyKt.lazy(new ChannelEmptyText(1, context));
        this.emptyChannelMessage = LazyKt.lazy(new ChannelEmptyText(0, context));
        // The icon needs no context, so every screen shares the one icon lambda instance.
        this.emptyIcon = LazyKt.lazy(ChannelScreen.ChannelEmptyIcon.INSTANCE);
        ComponentType listType = ComponentType.LIST;
        Boolean showScrollIndicatorValue = this.resolveBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        // The indicator is shown when the style leaves the key unset; only an explicit false hides
        // it.
        this.showScrollIndicator = showScrollIndicatorValue != null ? showScrollIndicatorValue.booleanValue() : true;

        final class NumberOfArticlesLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Resolved on the first read of numberOfArticles and kept from then on.
                return ChannelScreen.this.resolveInt(StyleKey.NUMBER_OF_ARTICLES);
            }

            public NumberOfArticlesLoader() {
                super(0);
            }
        }
        this.numberOfArticles = LazyKt.lazy(new NumberOfArticlesLoader());

        // Index titles are shown unless the style turns them off
        final class ShowIndexTitlesLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Boolean showIndexTitlesValue = ChannelScreen.this.resolveBoolean(StyleKey.SHOW_INDEX_TITLES);
                // For example, an unset key gives true and an explicit false gives false.
                return showIndexTitlesValue == null ? true : showIndexTitlesValue.booleanValue();
            }

            public ShowIndexTitlesLoader() {
                super(0);
            }
        }
        this.showIndexTitles = LazyKt.lazy(new ShowIndexTitlesLoader());
    }

    // Resolves the localized empty-state text selected by index: 0 message, 1 title
    public static final class ChannelEmptyText extends Lambda implements Function0 {
        public final Object context;
        public final int index;

        public ChannelEmptyText(int index, Object context) {
            super(0);
            this.index = index;
            this.context = context;
        }

        @Override
        public final Object invoke() {
            // The index is fixed when the lambda is built, so each lazy field always resolves the
            // same key.
            switch(this.index) {
            case 0:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_CHANNEL_MESSAGE);
            case 1:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_CHANNEL_TITLE);
            default:
                throw (RuntimeException)null;
            }
        }
    }

    public static final class ChannelEmptyIcon extends Lambda implements Function0 {
        /**
         * One shared instance, since building the icon needs no screen state.
         */
        public static final ChannelEmptyIcon INSTANCE = new ChannelEmptyIcon();

        public ChannelEmptyIcon() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new LocalImageResource("empty_channel.png", null, 2);
        }
    }
}
