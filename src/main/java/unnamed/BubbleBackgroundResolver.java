/*
 * Picks a value for a message cell from a Boolean supplied by the caller, with the variant fixed
 * at construction choosing the rule. Variant 0 returns a background resource: transparent for a
 * cell containing a link, the outgoing or incoming bubble for a non-system message whose flag
 * isn't FALSE, and a rounded rectangle otherwise. Variant 1 returns one of four integers, chosen
 * by whether the conversation is a group and whether the flag is TRUE.
 */
package unnamed;

import app.article2.ConversationType;
import app.article2.MessageType;
import app.conversation.boundary.ConversationMessageCell;
import com.ortec.sciencrew.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BubbleBackgroundResolver extends Lambda implements Function1 {
    public final int variant;
    public final Object cell;

    public BubbleBackgroundResolver(int i, Object obj) {
        super(1);
        this.variant = i;
        this.cell = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        boolean matches = false;
        if (i != 0) {
            if (i == 1) {
                Boolean isNextIncomingMessage = (Boolean) obj;
                ConversationMessageCell conversationMessageCell = (ConversationMessageCell) this.cell;
                if (conversationMessageCell.getConversationContext().conversation.getType() == ConversationType.GROUP) {
                    if (Intrinsics.areEqual(isNextIncomingMessage, Boolean.TRUE)) {
                        matches = true;
                    }
                    // In a group conversation a TRUE flag gives 48, while FALSE or null gives 53;
                    // outside groups the pair is 16 and 21.
                    return Integer.valueOf(matches ? 48 : 53);
                }
                return Integer.valueOf(Intrinsics.areEqual(isNextIncomingMessage, Boolean.TRUE) ? 16 : 21);
            }
            // Any variant other than 0 or 1 ends here with a NullPointerException.
            throw null;
        }
        Boolean isNextIncomingMessage = (Boolean) obj;
        ConversationMessageCell conversationMessageCell2 = (ConversationMessageCell) this.cell;
        if (conversationMessageCell2.getContainsLink()) {
            return android.R.color.transparent;
        }
        // Only an explicit FALSE fails this check, so a null flag counts like TRUE: a non-system
        // outgoing message with a null flag gets the outgoing bubble.
        if (conversationMessageCell2.message.getType() != MessageType.SYSTEM && !Intrinsics.areEqual(isNextIncomingMessage, Boolean.FALSE)) {
            matches = true;
        }
        if (matches) {
            return Integer.valueOf(((ConversationMessageCell) this.cell).isOutgoing() ? R.drawable.message_bubble_outgoing : R.drawable.message_bubble_incoming);
        }
        return R.drawable.rounded_rectangle;
    }
}
