package app.conversation.boundary;

import z.u.b.l;
import z.u.c.i;
import z.u.c.j;

public final class IsSelectedMapper extends j implements l {
    public final ConversationMessageCell cell;

    public IsSelectedMapper(ConversationMessageCell cell) {
        super(1);
        this.cell = cell;
    }

    @Override
    public Object i(Object o) {
        // Compares the selected message id with this cell's message id.
        return i.a((String) o, this.cell.message.getId());
    }
}
