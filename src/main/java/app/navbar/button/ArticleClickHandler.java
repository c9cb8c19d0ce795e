package app.navbar.button;

import a0.a.e1;

import android.view.View;

import app.article.context.ScreenContext;
import app.json.JsonMapKt;

import java.util.Map;

public final class ArticleClickHandler extends z.u.c.j implements z.u.b.l {
    public final Map<String, Object> article;
    public final ScreenContext context;

    /**
     * Nothing happens when article is null or has no "article" string. Otherwise a
     * ChatBarCoroutine for the view and that url is handed to c.m.a.m.q1.
     */
    @Override public Object i(final Object item) {
        final View view = (View) item;
        z.u.c.i.e(view, "view");
        if (this.article != null) {
            final String url = (String) JsonMapKt.getJsonAt(this.article, "article", false, 2).cast(
                    String.class,
                    true);
            if (url != null) {
                c.m.a.m.q1(e1.f, null, 0, new ChatBarCoroutine(this.context, view, url, null), 3, null);
            }
        }
        return z.n.a;
    }

    public ArticleClickHandler(final Map<String, ?> article, final ScreenContext context) {
        super(1);
        this.article = (Map<String, Object>) article;
        this.context = context;
    }
}
