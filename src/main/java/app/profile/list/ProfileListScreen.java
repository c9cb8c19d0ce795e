/*
 * Styles a one-column profile list in row layout, with a search bar, section headers and empty
 * states. The empty title, message and icon depend on the screen context. For a CollectionContext
 * whose collection type ordinal is 2 or 3, the search texts and search image are used; any other
 * context gets the profile texts and the channel image. The filtered texts and the search hint do
 * not depend on the context. Header text colour is mapped to the theme colour and the header font
 * is overridden. The scroll indicator defaults to shown.
 */
package app.profile.list;

import app.article.context.CollectionContext;
import app.article.context.ScreenContext;
import app.i18n.StringKey;
import app.ui.style.ComponentType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.style.Typography;
import app.grid.LayoutType;
import app.grid.spacing.EmptyStateLayout;
import kotlin.collections.MapsKt;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;
import kotlin.LazyKt;

public class ProfileListScreen extends EmptyStateLayout {
    public final LayoutType layoutMode;
    public final Lazy emptyTitle;
    public final Lazy emptyMessage;
    public final Lazy emptyIcon;
    public final Lazy filteredEmptyTitle;
    public final Lazy filteredEmptyMessage;
    public final Lazy searchHint;
    public final boolean headerShown;
    public final float scaleFactor;
    public final int spanCount;
    public final ComponentType listType;
    public final boolean showsScrollIndicator;

    @Override
    public boolean isShowScrollIndicator() {
        return this.showsScrollIndicator;
    }

    @Override
    public ComponentType getPreferredPosition() {
        // Profile lists report PROFILES_LIST as their component type.
        return this.listType;
    }

    @Override
    public float getVerticalGap() {
        return this.scaleFactor;
    }

    public String getSearchHint() {
        // The localized hint is resolved on first use and reused after that.
        return (String)this.searchHint.getValue();
    }

    /**
     * The search bar and list chrome: the field background, the tint of the search icons, fast
     * scroller and refresh spinner, the hint colour, the entered text and the section headers.
     */
    public final int getSearchBackgroundColor() {
        return resolveColor(StyleKey.TEXT_FIELD_BAR_BACKGROUND_COLOR);
    }

    public final int getTintColor() {
        // One colour, the theme colour, serves as the tint for the icons, scroller and spinner.
        return getThemeColor();
    }

    public final int getHintColor() {
        // The hint is drawn in the meta text colour, not the main text colour.
        return resolveColor(StyleKey.META_TEXT_COLOR);
    }

    public final TextStyle getSearchTextStyle() {
        return createTextStyle(StyleKey.BODY_FONT, StyleKey.TEXT_COLOR);
    }

    public final TextStyle getSectionHeaderStyle() {
        // Section headers take their style from the base class's header style builder.
        return buildHeaderStyle();
    }

    public boolean isSelectable() {
        // Rows in this list never report themselves as selectable.
        return false;
    }

    public boolean isHeaderShown() {
        // Always true, since the constructor sets it to a constant.
        return this.headerShown;
    }

    @Override
    public String getErrorMessage() {
        return (String)this.emptyMessage.getValue();
    }

    @Override
    public LayoutType getLayoutType() {
        return this.layoutMode;
    }

    @Override
    public String getErrorTitle() {
        return (String)this.emptyTitle.getValue();
    }

    @Override
    public int getMaxColumns() {
        return this.spanCount;
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // A single override pairs HEADER_TEXT_COLOR with THEME_COLOR, which matches headers being
        // drawn in the theme colour.
        StyleKey textColorKey = StyleKey.HEADER_TEXT_COLOR;
        StyleKey themeColorKey = StyleKey.THEME_COLOR;
        return MapsKt.mapOf(new Pair<>(textColorKey, themeColorKey));
    }

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        StyleKey headerKey = StyleKey.HEADER_FONT;
        // Only the header font is overridden here, with the values 13, 19 and 22.
        Typography headerFont = new Typography(13.0F, 19.0F, 22.0F);
        return MapsKt.mapOf(new Pair<>(headerKey, headerFont));
    }

    public ProfileListScreen(ScreenContext context, Map<String, ? extends Object> styleMap) {
        super(context, styleMap);
        Intrinsics.checkNotNullParameter(context, "context");
        this.layoutMode = LayoutType.ROWS;
        this.emptyTitle = LazyKt.lazy(new ProfileEmptyText(1, context));
        this.emptyMessage = LazyKt.lazy(new ProfileEmptyText(0, context));
        // The icon lambda keeps the typed context, because it must check for a CollectionContext.
        this.emptyIcon = LazyKt.lazy(new ProfileEmptyIcon(context));
        this.filteredEmptyTitle = LazyKt.lazy(new ProfileEmptyText(4, context));
        this.filteredEmptyMessage = LazyKt.lazy(new ProfileEmptyText(3, context));
        this.searchHint = LazyKt.lazy(new ProfileEmptyText(2, context));
        // Headers, the gap, the column count and the list type are all constants here and ignore
        // the style map.
        this.headerShown = true;
        this.scaleFactor = (float)1;
        this.spanCount = 1;
        this.listType = ComponentType.PROFILES_LIST;
        Boolean showScrollIndicatorValue = this.resolveBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        // An unset style key shows the indicator; only an explicit false hides it.
        this.showsScrollIndicator = showScrollIndicatorValue != null ? showScrollIndicatorValue.booleanValue() : true;
    }

    // Resolves the localized text selected by index; collection types with ordinal 2 or 3 use the search texts
    public static final class ProfileEmptyText extends Lambda implements Function0 {
        public final Object context;
        public final int index;

        public ProfileEmptyText(int index, Object context) {
            super(0);
            this.index = index;
            this.context = context;
        }

        @Override
        public final Object invoke() {
            // Stays null unless the context is a CollectionContext, and the fallback below handles
            // that null.
            StringKey messageKey = null;
            ScreenContext screenContext;
            switch(this.index) {
            case 0:
                screenContext = (ScreenContext)this.context;
                // Only collection contexts carry a collection type, so no other context can pick
                // the search texts.
                if (screenContext instanceof CollectionContext) {
                    int ordinal = ((CollectionContext)screenContext).collection.getType().ordinal();
                    // For example, ordinal 2 or 3 gives EMPTY_SEARCH_MESSAGE, while ordinal 0
                    // gives EMPTY_PROFILES_MESSAGE.
                    messageKey = ordinal != 2 && ordinal != 3 ? StringKey.EMPTY_PROFILES_MESSAGE : StringKey.EMPTY_SEARCH_MESSAGE;
                }

                // A context that is not a collection falls back to the profile message.
                StringKey resolvedMessageKey = messageKey == null ? StringKey.EMPTY_PROFILES_MESSAGE : messageKey;
                return ((ScreenContext)this.context).getLocalizer().getString(resolvedMessageKey);
            case 1:
                screenContext = (ScreenContext)this.context;
                if (screenContext instanceof CollectionContext) {
                    int ordinal = ((CollectionContext)screenContext).collection.getType().ordinal();
                    // Same rule as the message: ordinal 2 or 3 picks the search title, and any
                    // other ordinal picks the profile title.
                    messageKey = ordinal != 2 && ordinal != 3 ? StringKey.EMPTY_PROFILES_TITLE : StringKey.EMPTY_SEARCH_TITLE;
                }

                // A context that is not a collection gets the profile title.
                StringKey resolvedTitleKey = messageKey == null ? StringKey.EMPTY_PROFILES_TITLE : messageKey;
                return ((ScreenContext)this.context).getLocalizer().getString(resolvedTitleKey);
            case 2:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.SEARCH_BAR_DEFAULT_HINT);
            case 3:
                // Filtered texts always use the profile keys, whatever the collection type.
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_PROFILES_MESSAGE_FILTERED);
            case 4:
                return ((ScreenContext)this.context).getLocalizer().getString(StringKey.EMPTY_PROFILES_TITLE_FILTERED);
            default:
                throw (RuntimeException)null;
            }
        }
    }

    public static final class ProfileEmptyIcon extends Lambda implements Function0 {
        public final ScreenContext context;

        public ProfileEmptyIcon(ScreenContext context) {
            super(0);
            this.context = context;
        }

        @Override
        public Object invoke() {
            ScreenContext screenContext = this.context;
            LocalImageResource icon;
            // A context that is not a collection leaves icon null, and the null is replaced below.
            if (!(screenContext instanceof CollectionContext)) {
                icon = null;
            } else {
                int ordinal = ((CollectionContext)screenContext).collection.getType().ordinal();
                // Same ordinal rule as the texts: ordinal 2 or 3 shows the search image, and any
                // other shows the channel image.
                if (ordinal != 2 && ordinal != 3) {
                    icon = new LocalImageResource("empty_channel.png", null, 2);
                } else {
                    icon = new LocalImageResource("empty_search.png", null, 2);
                }
            }

            // A context that is not a collection ends up with the channel image, so the result is
            // never null.
            return icon == null ? new LocalImageResource("empty_channel.png", null, 2) : icon;
        }
    }
}
