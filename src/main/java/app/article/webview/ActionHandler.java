/*
 * Turns a message map from the article web view into a native action: it reads the string actionId
 * and, when the web view has an article context, launches performNativeActionJob with the context,
 * the map, the web view and that id. The handler is a Kotlin function reference bound to one
 * ArticleWebView, which serves as this.receiver in invoke.
 */
package app.article.webview;

import kotlinx.coroutines.GlobalScope;

import com.renmetix.androidcore.engine.article.ArticleWebView;

import java.util.Map;

import app.article.context.ArticleContext;
import app.json.JsonMaps;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActionHandler extends FunctionReferenceImpl implements Function1 {
    public ActionHandler(ArticleWebView articleWebView) {
        super(1, articleWebView, ArticleWebView.class, "performNativeAction", "performNativeAction(Ljava/util/Map;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Map map2 = (Map) o;
        Intrinsics.checkNotNullParameter(map2, "p0");
        ArticleWebView articleWebView = (ArticleWebView) this.receiver;
        ArticleContext articleContext = articleWebView.getArticleContext();
        // Without an article context, or without an actionId in the map, nothing is launched and
        // Unit is still returned.
        if (articleContext != null) {
            String str = (String) JsonMaps.read$default(map2, "actionId", false, 2).getAs(String.class, true);
            if (str != null) {
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PerformNativeActionJobKt.performNativeActionJob(articleContext, map2, articleWebView, str, continuation));
            }
        }
        return Unit.INSTANCE;
    }
}
