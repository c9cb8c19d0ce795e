package app.forms.polls;

import z.n;
import z.u.b.l;
import z.u.c.j;

/**
 * "Vote again" click: rebuilds the vote buttons from the Poll object already held.
 */
public final class ResetClickHandler extends j implements l {
    public final PollViewModel poll;

    @Override
    public Object i(Object view) {
        poll.updateItems(false);
        return n.a;
    }

    public ResetClickHandler(PollViewModel poll) {
        super(1);
        this.poll = poll;
    }
}
