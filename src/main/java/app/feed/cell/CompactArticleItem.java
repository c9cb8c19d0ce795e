/*
 * Compact variant of FlexArticleItem: its tool bar model and its style are both a
 * CompactArticleCell from the same context and style map, and its view type is the compact article
 * layout instead of the flex one.
 */
package app.feed.cell;

import android.view.View;

import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.ui.style.StyleBase;
import app.feed.cell.article.CompactArticleCell;
import app.feed.cell.article.ToolBarCell;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CompactArticleItem extends FlexArticleItem {
    public final int compactLayoutId;


    @Override
    public ToolBarCell createCellModel() {
        // Both factories build a CompactArticleCell, so the cast to ToolBarCell in getCellModel
        // holds whichever one supplies the style.
        return new CompactArticleCell(this.articleContext, getStyleMap(), null);
    }

    @Override
    public StyleBase createStyle() {
        return new CompactArticleCell(this.articleContext, getStyleMap(), null);
    }

    @Override
    public int getViewType() {
        return this.compactLayoutId;
    }
    public CompactArticleItem(ArticleContext articleContext, Map<String, ? extends Object> map, Function2<? super View, ? super ScreenContext, Unit> pVar) {
        super(articleContext, map, pVar);
        this.compactLayoutId = com.ortec.sciencrew.R.layout.cell_compact_article;
    }
}
