package app.conversation.boundary;

import z.u.b.l;
import z.u.c.i;
import z.u.c.j;

public final class ToFloatIfTrueMapper extends j implements l {
    public static final ToFloatIfTrueMapper INSTANCE = new ToFloatIfTrueMapper();

    public ToFloatIfTrueMapper() {
        super(1);
    }

    @Override
    public Object i(Object o) {
        // Only a value matching Boolean.TRUE gives 5.0f; anything else gives 0.0f.
        return i.a((Boolean) o, Boolean.TRUE) ? 5.0f : 0.0f;
    }
}
