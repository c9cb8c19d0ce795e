/*
 * Defines a feed row for articles: its view type is the article-row layout resource id, and its
 * style is a HeaderFooterCard built from the cell's context and style map.
 */
package app.feed.cell;

import app.article.context.ArticleContext;
import app.feed.cards.HeaderFooterCard;
import app.ui.style.StyleBase;
import com.ortec.sciencrew.R;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class ArticleRowCell extends RowItem {
    public final int layoutId;

    public ArticleRowCell(@NotNull ArticleContext context, @Nullable Map<String, ?> styleMap) {
        super(context, styleMap, null);

        this.layoutId = R.layout.cell_nikos_box_article_row;
    }

    @NotNull
    @Override
    public StyleBase createStyle() {
        // Builds a new HeaderFooterCard on each call from the current style map.
        return new HeaderFooterCard(cellContext, getStyleMap(), null);
    }

    @Override
    public int getViewType() {
        // The view type is the layout resource id itself.
        return layoutId;
    }
}
