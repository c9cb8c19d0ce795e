package app.conversation.boundary;

import w.g0.s;

import z.u.b.l;
import z.u.c.j;

public final class StateToValueMapper extends j implements l {
    public static final StateToValueMapper INSTANCE = new StateToValueMapper();

    public StateToValueMapper() {
        super(1);
    }

    @Override
    public Object i(Object o) {
        s state = (s) o;
        // A null state yields null instead of failing on the field read.
        if (state == null) {
            return null;
        }
        return state.b;
    }
}
