package app.conversation.boundary;

import android.text.Layout;

import app.media.LayoutListener;

import z.u.c.i;

public final class ConversationLayoutListener implements LayoutListener {
    public final ConversationMessageCell cell;

    public ConversationLayoutListener(ConversationMessageCell cell) {
        this.cell = cell;
    }

    @Override public void onLayout(Layout layout) {
        // isReplying receives the negated comparison of the laid-out text with replyToMessageText.
        c.f.a.c.a.k(this.cell.isReplying, Boolean.valueOf(!i.a(layout.getText(), this.cell.replyToMessageText)));
    }
}
