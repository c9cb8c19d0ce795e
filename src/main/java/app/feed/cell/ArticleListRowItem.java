/*
 * Article row for a list that can mark a row as active. activeState starts false, and
 * titleLiveData and textLiveData map it through ActiveStateColorMapper to the title and body text
 * styles, switching both to the light text colour while the row is active. The row's style is an
 * article.ArticleCell built from the same style map, and its layout is cell_article_list_row.
 */
package app.feed.cell;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;

import java.util.Map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleListRowItem extends ArticleCell {
    public final MutableLiveData<Boolean> activeState;
    public final LiveData<TextStyle> titleLiveData;
    public final LiveData<TextStyle> textLiveData;
    /** The row's article context, which the article list compares with its selection. */
    public final ArticleContext context3 = getContext3();

    @Override
    public StyleBase createStyle() {
        return new app.feed.cell.article.ArticleCell(this.articleContext, getStyleMap(), null);
    }

    @Override
    public int getViewType() {
        return com.ortec.sciencrew.R.layout.cell_article_list_row;
    }
    public ArticleListRowItem(ArticleContext articleContext, Map<String, ? extends Object> map, Function2<? super View, ? super ScreenContext, Unit> pVar) {
        super(articleContext, map, pVar);
        // This cast depends on createStyle returning the row style (article.ArticleCell).
        app.feed.cell.article.ArticleCell listRowStyle = (app.feed.cell.article.ArticleCell) getStyle();
        MutableLiveData<Boolean> state = new MutableLiveData<>(false);
        this.activeState = state;
        // Transformations.map recomputes the style when activeState changes, as long as the result
        // is observed.
        LiveData<TextStyle> titleData = Transformations.map(state, new ActiveStateColorMapper<Boolean, TextStyle>(0, this)::apply);
        Intrinsics.checkNotNullExpressionValue(titleData, "Transformations.map(this) { transform(it) }");
        this.titleLiveData = titleData;
        LiveData<TextStyle> textData = Transformations.map(state, new ActiveStateColorMapper<Boolean, TextStyle>(1, this)::apply);
        Intrinsics.checkNotNullExpressionValue(textData, "Transformations.map(this) { transform(it) }");
        this.textLiveData = textData;
    }
}
