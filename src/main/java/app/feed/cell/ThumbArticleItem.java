/*
 * Thumbnail article cell styled as a BaseChannelCard and laid out with cell_article_thumb; it is
 * built with no press action.
 */
package app.feed.cell;

import app.article.context.ArticleContext;
import app.ui.style.StyleBase;
import app.feed.cards.BaseChannelCard;

import java.util.Map;

public final class ThumbArticleItem extends ArticleCell {
    public final int layoutId;


    @Override
    public StyleBase createStyle() {
        return new BaseChannelCard(this.articleContext, getStyleMap());
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    @Override
    public String getDescription() {
        // The body text is the raw, untrimmed article title instead of the intro and description.
        return getArticle().getTitle();
    }
    public ThumbArticleItem(ArticleContext articleContext, Map<String, ? extends Object> map) {
        super(articleContext, map, null);
        this.layoutId = com.ortec.sciencrew.R.layout.cell_article_thumb;
    }
}
