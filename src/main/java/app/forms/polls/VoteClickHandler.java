package app.forms.polls;

import a0.a.e1;

import platform.core.navigation.Destination;
import platform.core.navigation.Navigator;
import support.kotlin.KotlinUtils;

import z.n;
import z.u.b.l;
import z.u.c.j;

/**
 * Handles a click on a poll option button.
 */
public final class VoteClickHandler extends j implements l {
    public final PollViewModel poll;
    public final double optionId;

    @Override
    public Object i(Object view) {
        PollViewModel poll = this.poll;
        int answerId = (int) optionId;
        // canVote is checked at click time, not when the buttons were built. If voting is no
        // longer allowed, no vote is submitted; the handler navigates to the form destination for
        // this view model's id instead.
        if (poll.poll.canVote()) {
            KotlinUtils.launch(e1.f, null, 0, new SubmitVoteTask(poll, answerId, null), 3, null);
        } else {
            Navigator.navigate(poll.context.getController(), Destination.Companion.forForm(poll.getId()), null, 2);
        }
        return n.a;
    }

    public VoteClickHandler(PollViewModel poll, double optionId) {
        super(1);
        this.poll = poll;
        this.optionId = optionId;
    }
}
