/*
 * Base for one meta row in the article detail: subclasses supply the icon type and text, and each
 * row uses the layout article_meta_field_item.
 */
package app.article.webview;

import com.ortec.sciencrew.R;

import app.article.context.AgendaItemContext;
import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.ui.style.IconType;
import kotlin.jvm.internal.Intrinsics;

public abstract class MetaItem {
    public final AgendaItemContext itemContext;
    public final int layoutRes = R.layout.article_meta_field_item;

    public abstract IconType getFieldType();

    public abstract String getValue();

    /** The field's icon and value, under the names the meta row binding reads. */
    public final IconType getIcon() {
        return getFieldType();
    }

    public final String getLabel() {
        return getValue();
    }

    public MetaItem(ArticleContext articleContext) {
        Intrinsics.checkNotNullParameter(articleContext, "context");
        ScreenContext parent = articleContext.parent;
        // Builds an agenda context from the article detail, with the article's parent as parent,
        // or the root context when there is no parent.
        this.itemContext = new AgendaItemContext(articleContext.getArticleDetail(), parent == null ? articleContext.getRoot() : parent);
    }
}
