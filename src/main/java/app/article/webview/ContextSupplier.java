/*
 * A no-argument function returning the template engine of the ArticleContext captured at
 * construction; ArticleDetailModel wraps it in a lazy so the engine is fetched once.
 */
package app.article.webview;

import app.article.context.ArticleContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContextSupplier extends Lambda implements Function0 {
    public final ArticleContext val$f;

    public ContextSupplier(ArticleContext articleContext) {
        super(0);
        this.val$f = articleContext;
    }

    @Override
    public Object invoke() {
        return this.val$f.getTemplateEngine();
    }
}
