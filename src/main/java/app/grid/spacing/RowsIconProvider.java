/*
 * Zero-argument function shared through two instances: EMPTY_IMAGE builds the empty-conversations
 * image and NEW_CONVERSATION_ICON returns the new-conversation icon from IconType. RowsLayout
 * wraps each instance in a lazy value; an index other than 0 or 1 throws.
 */
package app.grid.spacing;

import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RowsIconProvider extends Lambda implements Function0 {
    public static final RowsIconProvider EMPTY_IMAGE = new RowsIconProvider(0);
    public static final RowsIconProvider NEW_CONVERSATION_ICON = new RowsIconProvider(1);
    public final int index;

    public RowsIconProvider(int i) {
        super(0);
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        if (i == 0) {
            LocalImageResource name = new LocalImageResource("empty_conversations.png", null, 2);
            return name;
        } else if (i == 1) {
            return IconType.NEW_CONVERSATION.getIcon();
        } else {
            throw null;
        }
    }
}
