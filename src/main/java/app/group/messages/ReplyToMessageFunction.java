package app.group.messages;

import app.article2.ContactProfile;
import app.article2.Message2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Pair;
import app.ui.AppUtils;

public final class ReplyToMessageFunction extends FunctionReferenceImpl implements Function2<Message2, ContactProfile, Unit> {
    public ReplyToMessageFunction(ConversationViewModel conversationViewModel) {
        // The name and signature strings identify the referenced method, so keep them in step with
        // replyToMessage.
        super(2, conversationViewModel, ConversationViewModel.class, "replyToMessage", "replyToMessage(Lcom/renmetix/androidcore/engine/database/entity/Message;Lcom/renmetix/androidcore/engine/database/entity/Profile;)V", 0);
    }

    @Override
    public Unit invoke(Message2 message, ContactProfile profile) {
        ConversationViewModel conversationViewModel = (ConversationViewModel) this.receiver;
        // The pair is stored before events fires, so anything reacting to the event reads the new
        // value.
        AppUtils.postOrSetValue(conversationViewModel.getConversationSource(), new Pair<>(message, profile));
        conversationViewModel.getEvents().setValue(null);
        return Unit.INSTANCE;
    }
}
