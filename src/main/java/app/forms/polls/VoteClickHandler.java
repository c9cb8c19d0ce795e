/*
 * Click handler for one poll answer button. If the poll still accepts votes, it marks the view
 * model as submitting and launches AnswerSubmitJob with the answer id, ignoring taps while a
 * submission is in flight. Otherwise it opens the poll's form screen for the clicked view instead.
 */
package app.forms.polls;

import kotlinx.coroutines.GlobalScope;

import android.view.View;
import app.content.navigation.ContentNavigation;
import app.util.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VoteClickHandler extends Lambda implements Function1 {
    public final PollViewModel poll;
    public final double optionId;

    @Override
    public Object invoke(Object view) {
        PollViewModel poll = this.poll;
        // Truncates the stored double id, e.g. 2.0 becomes 2.
        int answerId = (int) optionId;
        if (poll.poll.canVote()) {
            // A tap while the vote is still being sent sends nothing.
            if (Boolean.TRUE.equals(poll.getIsSubmitting().getValue())) return Unit.INSTANCE;
            // Set before the launch, so a second tap arriving in between returns early; setValue
            // needs the main thread, which holds for a click callback.
            poll.getIsSubmitting().setValue(true);
            CoroutineUtils.launch(GlobalScope.INSTANCE, null, 0, new AnswerSubmitJob(poll, answerId, null), 3, null);
        } else {
            // The clicked view is passed along to the form navigation call.
            CoroutineUtils.launch(GlobalScope.INSTANCE, null, 0, (scope, completion) -> new ContentNavigation(poll.context).openFormWithId(poll.poll.getId(), (View) view, (kotlin.coroutines.Continuation) completion), 3, null);
        }
        return Unit.INSTANCE;
    }

    public VoteClickHandler(PollViewModel poll, double optionId) {
        super(1);
        this.poll = poll;
        this.optionId = optionId;
    }
}
