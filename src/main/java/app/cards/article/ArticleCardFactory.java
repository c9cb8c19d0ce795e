/*
 * Article item that renders with the cell_cards_article_item layout and uses an ArticleCard both
 * as its cell model and as its style.
 */
package app.cards.article;

import app.article.context.ArticleContext;
import app.feed.cell.FlexArticleItem;
import app.feed.cell.article.ToolBarCell;
import app.ui.style.StyleBase;

import com.ortec.sciencrew.R;

import java.util.Map;

public final class ArticleCardFactory extends FlexArticleItem {
    public ArticleCardFactory(ArticleContext context, Map<String, ?> params) {
        super(context, params, null);
    }

    @Override
    public int getViewType() {
        return R.layout.cell_cards_article_item;
    }

    @Override
    public ToolBarCell createCellModel() {
        // Each call builds a new ArticleCard from this item's context and params, so the cell
        // model and the object from createStyle are separate instances made from the same inputs.
        return new ArticleCard(this.getContext(), this.getParams(), null);
    }

    @Override
    public StyleBase createStyle() {
        return new ArticleCard(this.getContext(), this.getParams(), null);
    }
}
