/*
 * Once the message text is laid out, sets the cell's isReplying flag. The flag is true when the
 * laid-out text differs from replyToMessageText and false when the two are equal.
 */
package app.conversation.boundary;

import android.text.Layout;

import app.media.LayoutListener;

import kotlin.jvm.internal.Intrinsics;
import app.ui.AppUtils;

public final class ConversationLayoutListener implements LayoutListener {
    public final ConversationMessageCell cell;

    public ConversationLayoutListener(ConversationMessageCell cell) {
        this.cell = cell;
    }

    @Override public void onLayout(Layout layout) {
        AppUtils.postOrSetValue(this.cell.isReplying, Boolean.valueOf(!Intrinsics.areEqual(layout.getText(), this.cell.replyToMessageText)));
    }
}
