/*
 * Maps the screen's selected message id to whether it equals this cell's message id. A null
 * selection gives false for any non-null id, so each cell's selected state follows the one shared
 * id.
 */
package app.conversation.boundary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IsSelectedMapper extends Lambda implements Function1 {
    public final ConversationMessageCell cell;

    public IsSelectedMapper(ConversationMessageCell cell) {
        super(1);
        this.cell = cell;
    }

    @Override
    public Object invoke(Object o) {
        return Intrinsics.areEqual((String) o, this.cell.message.getId());
    }
}
