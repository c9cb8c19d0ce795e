/*
 * Defines a tool-bar article cell in compact form. It prefers the COMPACT_ARTICLE_CELL position
 * and falls back to ARTICLE_CELL, and inherits its item lists, casing and text styles from
 * ToolBarCell.
 */
package app.feed.cell.article;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.Theme;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class CompactArticleCell extends ToolBarCell {
    @NotNull
    @Override
    public ComponentType getFallbackType() {
        return compactFallbackType;
    }

    @NotNull
    @Override
    public ComponentType getPreferredPosition() {
        return compactCellType;
    }

    @NotNull
    public final ComponentType compactCellType;
    @NotNull
    public final ComponentType compactFallbackType;

    public CompactArticleCell(@NotNull ScreenContext context, @Nullable Map styleMap, @Nullable Theme theme) {
        // The theme argument is not forwarded; null is passed to the parent.
        super(context, styleMap, null);
        this.compactCellType = ComponentType.COMPACT_ARTICLE_CELL;
        this.compactFallbackType = ComponentType.ARTICLE_CELL;
    }
}
