package app.navbar.button;

import android.view.View;

public final class BackButtonClickHandler extends z.u.c.j implements z.u.b.l {
    public final BarButton.BackButton listener;

    public BackButtonClickHandler(BarButton.BackButton listener) {
        super(1);
        this.listener = listener;
    }

    /**
     * The clicked view is passed in as the argument. Each click opens the article through the
     * listener's context.
     */
    @Override public Object i(Object view) {
        z.u.c.i.e((View) view, "it");
        listener.context.openArticle();
        return z.n.a;
    }
}
