/*
 * Configures a bookmarks list as one full-width column of rows on top of the magazine layout, with
 * bookmark-specific empty-state texts and image. Texts come from BookmarksTextProvider indexes and
 * the icon from BookmarksIconProvider, each wrapped lazily so localized strings are read only when
 * a getter asks for them. The scroll indicator is read from the style once in the constructor and
 * defaults to shown. The layout offers no right-side bar buttons.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.grid.LayoutType;
import app.navbar.button.BarButtonParser;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.util.CoroutineUtils;
import kotlin.Lazy;
import kotlin.collections.EmptyList;

import java.util.List;
import java.util.Map;

public final class BookmarksLayout extends MagazineLayout {
    public final boolean fullWidth = true;
    public final int maxColumns = 1;
    public final Lazy errorTitle;
    public final Lazy errorMessage;
    public final Lazy icon;
    public final Lazy searchHint;
    public final Lazy filteredSearchTitle;
    public final Lazy filteredSearchMessage;
    public final List<BarButtonParser> rightItems;
    public final float verticalGap;
    public final boolean showScrollIndicator;

    public BookmarksLayout(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map);
        // The title uses index 1 and the message uses index 0 of BookmarksTextProvider; swapping
        // them would show the message text as the title.
        this.errorTitle = CoroutineUtils.lazy(new BookmarksTextProvider(1, context));
        this.errorMessage = CoroutineUtils.lazy(new BookmarksTextProvider(0, context));
        this.icon = CoroutineUtils.lazy(BookmarksIconProvider.INSTANCE);
        // Indexes 2, 4 and 3 select the search hint, the filtered-search title and the
        // filtered-search message strings.
        this.searchHint = CoroutineUtils.lazy(new BookmarksTextProvider(2, context));
        this.filteredSearchTitle = CoroutineUtils.lazy(new BookmarksTextProvider(4, context));
        this.filteredSearchMessage = CoroutineUtils.lazy(new BookmarksTextProvider(3, context));
        this.rightItems = EmptyList.INSTANCE;
        this.verticalGap = 1.0f;
        Boolean resolveBoolean = resolveBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        // A missing style value leaves the indicator shown, whereas the EmptyStateLayout default
        // is hidden.
        this.showScrollIndicator = resolveBoolean != null ? resolveBoolean.booleanValue() : true;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public boolean isFullWidth() {
        return this.fullWidth;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public LayoutType getLayoutType() {
        return LayoutType.ROWS;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public int getMaxColumns() {
        return this.maxColumns;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public float getVerticalGap() {
        return this.verticalGap;
    }

    @Override // app.grid.spacing.MagazineLayout
    public LocalImageResource getIcon() {
        return (LocalImageResource) this.icon.getValue();
    }

    @Override // app.navbar.button.TopBarConfig
    public List<BarButtonParser> getRightItems() {
        return this.rightItems;
    }

    @Override // app.grid.spacing.MagazineLayout
    public String getErrorTitle() {
        return (String) this.errorTitle.getValue();
    }

    @Override // app.grid.spacing.MagazineLayout
    public String getErrorMessage() {
        return (String) this.errorMessage.getValue();
    }

    @Override // app.grid.spacing.MagazineLayout
    public boolean isShowScrollIndicator() {
        return this.showScrollIndicator;
    }
}
