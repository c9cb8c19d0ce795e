package app.group.create;

import z.u.b.l;
import z.u.c.j;

public final class NonZeroPredicate extends j implements l {
    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    public NonZeroPredicate() {
        super(1);
    }

    @Override
    public Object i(Object obj) {
        // True only above zero, so -1 gives false, not just 0.
        return ((Number) obj).intValue() > 0;
    }
}
