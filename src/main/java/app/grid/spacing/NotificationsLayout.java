/*
 * Configures a notifications list as one full-width column of rows, with notification-specific
 * empty-state texts and image kept behind lazy values. The scroll indicator is resolved once from
 * the style and defaults to shown. Padding, gaps and inserts are left to the base class.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.grid.LayoutType;
import app.ui.style.StyleKey;
import app.util.CoroutineUtils;
import kotlin.Lazy;

import java.util.Map;

public final class NotificationsLayout extends EmptyStateLayout {
    public final boolean fullWidth;
    public final int maxColumns;
    public final boolean showScrollIndicator;
    public final Lazy errorTitle;
    public final Lazy errorMessage;
    public final Lazy icon;
    public final LayoutType layoutType;

    public NotificationsLayout(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map);
        // The title uses index 1 and the message uses index 0.
        this.errorTitle = CoroutineUtils.lazy(new NotificationsTextProvider(1, context));
        this.errorMessage = CoroutineUtils.lazy(new NotificationsTextProvider(0, context));
        this.icon = CoroutineUtils.lazy(NotificationsIconProvider.INSTANCE);
        // These fixed values override the style-driven column count of EmptyStateLayout, so
        // MAXIMUM_NUMBER_OF_COLUMNS has no effect here.
        this.layoutType = LayoutType.ROWS;
        this.fullWidth = true;
        this.maxColumns = 1;
        Boolean resolveBoolean = resolveBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
        // A missing style value means shown, unlike the base default of hidden.
        this.showScrollIndicator = resolveBoolean != null ? resolveBoolean.booleanValue() : true;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public boolean isFullWidth() {
        return this.fullWidth;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public int getMaxColumns() {
        return this.maxColumns;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public LayoutType getLayoutType() {
        return this.layoutType;
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public String getErrorMessage() {
        return (String) this.errorMessage.getValue();
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public String getErrorTitle() {
        return (String) this.errorTitle.getValue();
    }

    @Override // app.grid.spacing.EmptyStateLayout
    public boolean isShowScrollIndicator() {
        return this.showScrollIndicator;
    }
}
