/*
 * Defines an article cell laid out as a row. It prefers the ARTICLE_ROW position and falls back to
 * ARTICLE_CELL. Its fonts override title to 16 and meta and body to 14.
 */
package app.feed.cell.article;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import app.ui.style.Typography;
import kotlin.Pair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import kotlin.collections.MapsKt;

public class ArticleCell extends BaseArticleCell {
    @NotNull
    @Override
    public ComponentType getFallbackType() {
        return rowFallbackType;
    }

    @NotNull
    @Override
    public ComponentType getPreferredPosition() {
        return rowType;
    }

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Builds a new map on each call; only these three keys are overridden.
        return MapsKt.mapOf(new Pair<>(StyleKey.TITLE_FONT, Typography.Companion.create(16f)), new Pair<>(StyleKey.META_FONT, Typography.Companion.create(14f)), new Pair<>(StyleKey.BODY_FONT, Typography.Companion.create(14f)));
    }

    @NotNull
    public final ComponentType rowType;
    @NotNull
    public final ComponentType rowFallbackType;

    public ArticleCell(@NotNull ScreenContext context, @Nullable Map styleMap, @Nullable Theme theme) {
        super(context, styleMap, null);
        // Assigned in the constructor, so the two getters above read them only after construction.
        this.rowType = ComponentType.ARTICLE_ROW;
        this.rowFallbackType = ComponentType.ARTICLE_CELL;
    }
}
