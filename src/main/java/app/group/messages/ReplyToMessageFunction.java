/*
 * Two-argument callback bound to a ConversationViewModel. Given a message and a contact profile,
 * it publishes the two as the view model's conversation source and then sets the events value to
 * null.
 */
package app.group.messages;

import app.article2.ContactProfile;
import app.article2.Message2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Pair;
import app.ui.AppUtils;

public final class ReplyToMessageFunction implements Function2<Message2, ContactProfile, Unit> {
    /** The view model whose replyToMessage this stands for. */
    private final ConversationViewModel receiver;

    public ReplyToMessageFunction(ConversationViewModel conversationViewModel) {
        // A plain Function2: javac rejects FunctionReferenceImpl's raw Function beside Function2<…, Unit>.
        this.receiver = conversationViewModel;
    }

    @Override
    public Unit invoke(Message2 message, ContactProfile profile) {
        ConversationViewModel conversationViewModel = (ConversationViewModel) this.receiver;
        // The message and profile travel together as a kotlin Pair, with the message first and the
        // profile second.
        AppUtils.postOrSetValue(conversationViewModel.getConversationSource(), new Pair<>(message, profile));
        // This runs only after the pair has been handed over, so an observer of events can already
        // read the new source.
        conversationViewModel.getEvents().setValue(null);
        return Unit.INSTANCE;
    }
}
