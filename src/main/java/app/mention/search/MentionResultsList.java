package app.mention.search;

import app.article.context.ScreenContext;
import app.grid.LayoutType;
import app.profile.list.ProfileListScreen;

/**
 * Profile list for the mention results, shown as rows without header or scroll indicator.
 */
public final class MentionResultsList extends ProfileListScreen {
    /**
     * Always ROWS; getLayoutMode ignores any style setting.
     */
    public final LayoutType layoutMode = LayoutType.ROWS;

    public MentionResultsList(ScreenContext context) {
        // Passes no params, so this list has no style map of its own.
        super(context, null);
    }

    @Override
    public boolean isHeaderShown() {
        return false;
    }

    @Override
    public boolean isShowScrollIndicator() {
        return false;
    }

    @Override
    public LayoutType getLayoutType() {
        return layoutMode;
    }
}
