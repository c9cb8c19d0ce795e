/*
 * Styles the search screen and its no-results state. Both bar button lists are empty. The title,
 * message, icon, their filtered variants and the search hint are all lazy, each built on first
 * read. Only the unfiltered title and message reach getErrorTitle and getErrorMessage, while the
 * filtered texts and the hint stay as public fields. The search bar accessors resolve their
 * colours and text style from the style on every call.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.i18n.StringKey;
import app.navbar.button.BarButtonParser;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;
import app.ui.style.StyleKey;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public final class SearchEmptyScreen extends MagazineLayout {
    public final Lazy filteredEmptyTitle;
    public final Lazy filteredEmptyMessage;
    public final Lazy emptyTitle;
    public final Lazy emptyMessage;
    public final Lazy emptyIcon;
    public final Lazy searchHint;

    @Override
    public List<BarButtonParser> getLeftItems() {
        // No buttons on either side of the bar for this screen.
        return CollectionsKt.emptyList();
    }

    @Override
    public List<BarButtonParser> getRightItems() {
        return CollectionsKt.emptyList();
    }

    @Override
    public LocalImageResource getIcon() {
        // The icon is built once and the same resource is returned on later calls.
        return (LocalImageResource)this.emptyIcon.getValue();
    }

    @Override
    public String getErrorMessage() {
        return (String)this.emptyMessage.getValue();
    }

    @Override
    public String getErrorTitle() {
        return (String)this.emptyTitle.getValue();
    }

    /** The search bar: its field background, icon colour and text style, and the screen behind it. */
    public final int getSearchBarColor() {
        // Nothing is cached here; each call reads the style again.
        return resolveColor(StyleKey.TEXT_FIELD_BAR_BACKGROUND_COLOR);
    }

    public final int getSearchIconColor() {
        return resolveColor(StyleKey.ICON_COLOR);
    }

    public final TextStyle getSearchTextStyle() {
        // Search text uses the body font and the regular text colour keys.
        return createTextStyle(StyleKey.BODY_FONT, StyleKey.TEXT_COLOR);
    }

    public final int getScreenBackgroundColor() {
        // The screen background is the base style's background colour.
        return getBackgroundColor();
    }

    public SearchEmptyScreen(ScreenContext context, Map<String, ? extends Object> styleMap) {
        super(context, styleMap);
        Intrinsics.checkNotNullParameter(context, "context");
        // Index mapping: 4 filtered title, 3 filtered message, 1 title, 0 message, 2 search hint.
        this.filteredEmptyTitle = LazyKt.lazy(new SearchEmptyText(4, context));
        this.filteredEmptyMessage = LazyKt.lazy(new SearchEmptyText(3, context));
        this.emptyTitle = LazyKt.lazy(new SearchEmptyText(1, context));
        this.emptyMessage = LazyKt.lazy(new SearchEmptyText(0, context));
        this.emptyIcon = LazyKt.lazy(SearchEmptyScreen.SearchEmptyIcon.INSTANCE);
        this.searchHint = LazyKt.lazy(new SearchEmptyText(2, context));
    }

    // Resolves the localized search text selected by index
    public static final class SearchEmptyText extends Lambda implements Function0 {
        public final Object context;
        public final int index;

        public SearchEmptyText(int index, Object context) {
            super(0);
            this.index = index;
            this.context = context;
        }

        @Override
        public final Object invoke() {
            // Each index matches exactly one of the indices passed in the constructor.
            switch(this.index) {
            case 0:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_SEARCH_MESSAGE);
            case 1:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_SEARCH_TITLE);
            case 2:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.SEARCH_BAR_DEFAULT_HINT);
            case 3:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_SEARCH_MESSAGE_FILTERED);
            case 4:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_SEARCH_TITLE_FILTERED);
            default:
                throw (RuntimeException)null;
            }
        }
    }

    public static final class SearchEmptyIcon extends Lambda implements Function0 {
        public static final SearchEmptyIcon INSTANCE = new SearchEmptyIcon();

        public SearchEmptyIcon() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The search empty state has its own image, unlike the channel and detail screens.
            return new LocalImageResource("empty_search.png", null, 2);
        }
    }
}
