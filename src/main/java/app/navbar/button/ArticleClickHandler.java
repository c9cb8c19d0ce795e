/*
 * A one-argument Kotlin function used as a view click callback. It holds an article JSON map and a
 * screen context, and on each call it reads the string under the map's "article" key and starts a
 * ChatBarCoroutine for the clicked view in GlobalScope.
 */
package app.navbar.button;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import android.view.View;

import app.article.context.ScreenContext;
import app.json.JsonMapKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArticleClickHandler extends Lambda implements Function1 {
    public final Map<String, Object> article;
    public final ScreenContext context;

    /**
     * Nothing happens when article is null or has no "article" string. Otherwise a
     * ChatBarCoroutine for the view and that url is handed to BuildersKt.launch.
     */
    @Override public Object invoke(final Object item) {
        final View view = (View) item;
        // The argument is cast to View first, and a null view then fails the Kotlin null check
        // before any work starts.
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.article != null) {
            final String url = (String) JsonMapKt.getJsonAt(this.article, "article", false, 2).cast(
                    String.class,
                    true);
            if (url != null) {
                // GlobalScope is not tied to any lifecycle, so the launched coroutine is not
                // cancelled along with the view or screen.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatBarCoroutine(this.context, view, url, null));
            }
        }
        return Unit.INSTANCE;
    }

    public ArticleClickHandler(final Map<String, ?> article, final ScreenContext context) {
        super(1);
        this.article = (Map<String, Object>) article;
        this.context = context;
    }
}
