package app.navbar.button;

import app.article.context.ConversationContext;
import app.article2.ConversationType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Default bar for conversation screens. isPersonal is fixed at construction from the conversation
 * type.
 */
public final class PersonalNavBar extends DefaultNavigationBar {
    public final boolean isPersonal;

    public PersonalNavBar(ConversationContext conversationContext) {
        super(conversationContext);
        Intrinsics.checkNotNullParameter(conversationContext, "context");
        this.isPersonal = conversationContext.conversation.getType() == ConversationType.PERSONAL;
    }
}
