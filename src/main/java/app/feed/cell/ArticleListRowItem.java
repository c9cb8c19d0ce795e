package app.feed.cell;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;
import app.client.main.grid.cell.style.ListRowArticleCell;

import java.util.Map;

import w.r.h0;

import z.n;
import z.u.b.p;

/**
 * List-row article cell whose title and body colors follow activeState.
 */
public final class ArticleListRowItem extends ArticleCell {
    public final h0<Boolean> activeState;
    public final LiveData<TextStyle> titleLiveData;
    public final LiveData<TextStyle> textLiveData;

    @Override
    public StyleBase createStyle() {
        return new ListRowArticleCell(this.articleContext, getStyleMap(), null);
    }

    @Override
    public int getViewType() {
        return com.ortec.sciencrew.R.layout.cell_article_list_row;
    }
    public ArticleListRowItem(ArticleContext articleContext, Map<String, ? extends Object> map, p<? super View, ? super ScreenContext, n> pVar) {
        super(articleContext, map, pVar);
        // This cast depends on createStyle returning a ListRowArticleCell.
        ListRowArticleCell listRowStyle = (ListRowArticleCell) getStyle();
        // Starts false, so both texts begin with their normal title and body colors.
        h0<Boolean> state = new h0<>(false);
        this.activeState = state;
        // Selector 0 maps to the title style and selector 1 to the body style. Both re-derive
        // whenever activeState changes.
        LiveData<TextStyle> titleData = w.i.b.e.L(state, new ActiveStateColorMapper<Boolean, TextStyle>(0, this));
        z.u.c.i.d(titleData, "Transformations.map(this) { transform(it) }");
        this.titleLiveData = titleData;
        LiveData<TextStyle> textData = w.i.b.e.L(state, new ActiveStateColorMapper<Boolean, TextStyle>(1, this));
        z.u.c.i.d(textData, "Transformations.map(this) { transform(it) }");
        this.textLiveData = textData;
    }
}
