package app.conversation.boundary;

import z.u.b.l;
import z.u.c.i;
import z.u.c.j;

public final class BooleanToIntMapper extends j implements l {
    public static final BooleanToIntMapper INSTANCE = new BooleanToIntMapper();

    public BooleanToIntMapper() {
        super(1);
    }

    @Override
    public Object i(Object o) {
        // Only a value matching Boolean.TRUE gives 13; anything else gives 8.
        return i.a((Boolean) o, Boolean.TRUE) ? 13 : 8;
    }
}
