package app.group.messages;

import app.article2.ContactProfile;
import app.article2.Message2;

import z.n;
import z.u.b.p;
import z.u.c.h;

public final class ReplyToMessageFunction extends h implements p<Message2, ContactProfile, n> {
    public ReplyToMessageFunction(ConversationViewModel conversationViewModel) {
        // The name and signature strings identify the referenced method, so keep them in step with
        // replyToMessage.
        super(2, conversationViewModel, ConversationViewModel.class, "replyToMessage", "replyToMessage(Lcom/renmetix/androidcore/engine/database/entity/Message;Lcom/renmetix/androidcore/engine/database/entity/Profile;)V", 0);
    }

    @Override
    public n g(Message2 message, ContactProfile profile) {
        ConversationViewModel conversationViewModel = (ConversationViewModel) this.g_2;
        // The pair is stored before events fires, so anything reacting to the event reads the new
        // value.
        c.f.a.c.a.k(conversationViewModel.conversationSource, new z.g<>(message, profile));
        conversationViewModel.events.l(null);
        return n.a;
    }
}
