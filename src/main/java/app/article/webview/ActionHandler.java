package app.article.webview;

import a0.a.e1;

import com.renmetix.androidcore.engine.article.ArticleWebView;

import java.util.Map;

import app.article.context.ArticleContext;
import app.json.JsonMaps;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bound call to ArticleWebView.performNativeAction, taking the message map sent by the page
 * script.
 */
public final class ActionHandler extends z.u.c.h implements z.u.b.l {
    public ActionHandler(ArticleWebView articleWebView) {
        super(1, articleWebView, ArticleWebView.class, "performNativeAction", "performNativeAction(Ljava/util/Map;)V", 0);
    }

    @Override
    public Object i(Object o) {
        Map map2 = (Map) o;
        Intrinsics.checkNotNullParameter(map2, "p0");
        ArticleWebView articleWebView = (ArticleWebView) this.g_2;
        ArticleContext articleContext = articleWebView.articleContext;
        if (articleContext != null) {
            String str = (String) JsonMaps.read$default(map2, "actionId", false, 2).getAs(String.class, true);
            // A message without a string actionId is ignored. Otherwise the action runs as a
            // coroutine with the map and the id.
            if (str != null) {
                c.m.a.m.q1(e1.f, null, 0, new PerformNativeActionJob(articleContext, map2, articleWebView, str, null), 3, null);
            }
        }
        return Unit.INSTANCE;
    }
}
