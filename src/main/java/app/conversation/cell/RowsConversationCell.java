/*
 * Profile list screen laid out as rows across the full width, with no header and no scroll
 * indicator. The layout type and the full-width flag are fixed when each instance is built, and
 * the header and scroll-indicator answers are constant, so every instance behaves the same.
 */
package app.conversation.cell;

import app.article.context.CollectionContext;
import app.grid.LayoutType;
import app.profile.list.ProfileListScreen;

import java.util.Map;

public final class RowsConversationCell extends ProfileListScreen {
    public final LayoutType layout = LayoutType.ROWS;
    public final boolean enabled;

    public RowsConversationCell(CollectionContext context, Map<String, ?> map) {
        super(context, map);
        this.enabled = true;
    }

    @Override
    public LayoutType getLayoutType() {
        return this.layout;
    }

    @Override
    public boolean isFullWidth() {
        return this.enabled;
    }

    @Override
    public boolean isHeaderShown() {
        return false;
    }

    @Override
    public boolean isShowScrollIndicator() {
        return false;
    }
}
