package unnamed;

import android.view.View;

/**
 * Both variants behave the same: the view goes to the same helper call and nothing else is done
 * with it.
 */
public final class NoOpViewClickHandler extends z.u.c.j implements z.u.b.l {
    public static final NoOpViewClickHandler instance = new NoOpViewClickHandler(0);
    public static final NoOpViewClickHandler instanceAlt = new NoOpViewClickHandler(1);
    public final int variant;

    public NoOpViewClickHandler(int i) {
        super(1);
        this.variant = i;
    }

    @Override
    public final Object i(Object obj) {
        int i = this.variant;
        if (i == 0) {
            z.u.c.i.e((View) obj, "it");
            return z.n.a;
        } else if (i == 1) {
            z.u.c.i.e((View) obj, "it");
            return z.n.a;
        } else {
            throw null;
        }
    }
}
