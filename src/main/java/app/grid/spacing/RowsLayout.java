/*
 * Configures a conversation list as one full-width column of rows. Layout type, width and column
 * count are fixed, and the scroll indicator is read once from the style with shown as the default.
 * Empty-state texts, the empty image and a new-conversation icon sit behind lazy values. Because
 * getErrorTitle and getErrorMessage are overridden, the base fallback texts also resolve to the
 * conversation strings.
 */
package app.grid.spacing;

import app.article.context.ScreenContext;
import app.grid.LayoutType;
import app.ui.style.StyleKey;
import app.util.CoroutineUtils;
import kotlin.Lazy;

import java.util.Map;

public final class RowsLayout extends EmptyStateLayout {
    public final boolean fullWidth;
    public final int maxColumns;
    public final boolean showScrollIndicator;
    public final Lazy errorTitle;
    public final Lazy errorMessage;
    public final Lazy icon;
    public final Lazy newConversationIcon;
    public final int columnLimit;
    public final LayoutType layoutType;

    public RowsLayout(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map);
        // The title uses index 1 and the message uses index 0 of RowsTextProvider.
        this.errorTitle = CoroutineUtils.lazy(new RowsTextProvider(1, context));
        this.errorMessage = CoroutineUtils.lazy(new RowsTextProvider(0, context));
        this.icon = CoroutineUtils.lazy(RowsIconProvider.EMPTY_IMAGE);
        this.newConversationIcon = CoroutineUtils.lazy(RowsIconProvider.NEW_CONVERSATION_ICON);
        this.columnLimit = -1;
        this.layoutType = LayoutType.ROWS;
        this.fullWidth = true;
        // One column and full width override the base getMaxColumns, so MAXIMUM_NUMBER_OF_COLUMNS
        // is ignored.
        this.maxColumns = 1;
        Boolean resolveBoolean = resolveBoolean(StyleKey.SHOW_SCROLL_INDICATOR);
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
