/*
 * Navigation bar style for a conversation screen that records whether the conversation is
 * personal.
 */
package app.navbar.button;

import app.article.context.ConversationContext;
import app.article2.ConversationType;
import app.ui.style.TextStyle;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalNavBar extends DefaultNavigationBar {
    public final boolean isPersonal;

    public PersonalNavBar(ConversationContext conversationContext) {
        super(conversationContext);
        Intrinsics.checkNotNullParameter(conversationContext, "context");
        // Computed once, at construction; a later change of the conversation's type is not
        // reflected here.
        this.isPersonal = conversationContext.getConversation().getType() == ConversationType.PERSONAL;
    }

    /** The style of the conversation name on the bar: the bar's font style. */
    public final TextStyle getNameStyle() {
        return buildFontStyle();
    }
}
