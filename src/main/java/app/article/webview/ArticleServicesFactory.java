/*
 * Creates a ScriptMessageHandler for the web view's script messages, wiring in a MediaOpenHandler
 * and an ActionHandler that are both bound to the same ArticleWebView. Each invoke builds new
 * handler instances.
 */
package app.article.webview;

import android.content.Context;

import com.renmetix.androidcore.engine.article.ArticleWebView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArticleServicesFactory extends Lambda<ScriptMessageHandler> implements Function0<ScriptMessageHandler> {
    public final Context context;
    public final ArticleWebView webView;

    public ArticleServicesFactory(Context context2, ArticleWebView articleWebView) {
        super(0);
        this.context = context2;
        this.webView = articleWebView;
    }

    @Override
    public final ScriptMessageHandler invoke() {
        return new ScriptMessageHandler(this.context, new MediaOpenHandler(this.webView), new ActionHandler(this.webView));
    }
}
