package app.group.create;

import android.view.View;

import z.n;
import z.u.b.l;
import z.u.c.j;

public final class NavigateUpAction extends j implements l<View, n> {
    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final NavigateUpAction INSTANCE = new NavigateUpAction();

    public NavigateUpAction() {
        super(1);
    }

    @Override
    public n i(View view) {
        c.f.a.c.a.i1(view).k();
        return n.a;
    }
}
