package app.feed.cell;

import android.view.View;

import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Map;

/**
 * Base of the row cells (ArticleRowCell, SocialRowCell): an article cell drawn as a row; each
 * subclass gives its layout and card style.
 */
public abstract class RowItem extends ArticleCell {
    public RowItem(ArticleContext context, Map<String, ?> styleMap, Function2<? super View, ? super ScreenContext, Unit> pressAction) {
        super(context, styleMap, pressAction);
    }
}
