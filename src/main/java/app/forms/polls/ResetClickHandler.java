/*
 * Click handler for the vote-again button: it rebuilds the poll's items in voting mode, so the
 * results give way to one vote button per answer.
 */
package app.forms.polls;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResetClickHandler extends Lambda implements Function1 {
    public final PollViewModel poll;

    @Override
    public Object invoke(Object view) {
        poll.updateItems(false);
        return Unit.INSTANCE;
    }

    public ResetClickHandler(PollViewModel poll) {
        super(1);
        this.poll = poll;
    }
}
