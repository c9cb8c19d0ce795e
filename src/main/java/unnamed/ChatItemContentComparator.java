/*
 * Compares two Question items in one of two ways, chosen by the shared instance used. byId reports
 * them as the same when their questionId values are equal. byContent reports them as unchanged
 * only when type, title and text all match. Both throw on a null argument and return a Boolean.
 */
package unnamed;

import app.quiz.pages.items.Question;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatItemContentComparator extends Lambda implements Function2 {
    /**
     * Variant 0 compares ids and byContent uses variant 1; invoke throws for any other variant.
     */
    public static final ChatItemContentComparator byId = new ChatItemContentComparator(0);
    public static final ChatItemContentComparator byContent = new ChatItemContentComparator(1);
    public final int variant;

    public ChatItemContentComparator(int i) {
        super(2);
        this.variant = i;
    }

    @Override
    public final Object invoke(Object question, Object question2) {
        int i = this.variant;
        boolean same = false;
        if (i == 0) {
            Question question3 = (Question) question;
            Question question4 = (Question) question2;
            Intrinsics.checkNotNullParameter(question3, "oldItem");
            Intrinsics.checkNotNullParameter(question4, "newItem");
            // newItem has already been checked under "newItem" on the line above, so a null
            // newItem is reported under that name first.
            Intrinsics.checkNotNullParameter(question4, "other");
            if (question3.questionId == question4.questionId) {
                same = true;
            }
            return Boolean.valueOf(same);
        } else if (i == 1) {
            Question question5 = (Question) question;
            Question question6 = (Question) question2;
            Intrinsics.checkNotNullParameter(question5, "oldItem");
            Intrinsics.checkNotNullParameter(question6, "newItem");
            Intrinsics.checkNotNullParameter(question6, "other");
            // Title and text go through areEqual, so two null titles count as equal; same type and
            // title with text "a" versus "b" gives false.
            if (question5.type == question6.type && Intrinsics.areEqual(question5.getTitle(), question6.getTitle()) && Intrinsics.areEqual(question5.getText(), question6.getText())) {
                same = true;
            }
            return Boolean.valueOf(same);
        } else {
            throw null;
        }
    }
}
