/*
 * Screen layout for one conversation. Items run in a reversed linear list with no horizontal or
 * vertical gap, and the bar's right side gets a conversation button plus, for group conversations
 * only, a group settings button. It also gives the conversation screen binding the font and
 * colours it uses for the message input area.
 */
package app.conversation.cell;

import app.article.context.ConversationContext;
import app.grid.LayoutType;
import app.grid.spacing.EmptyStateLayout;
import app.article2.ConversationType;
import app.navbar.button.BarButtonParser;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class GroupConversationLayout extends EmptyStateLayout {
    public final boolean isGroup;
    public final LayoutType layout;
    public final boolean showFooter;
    public final boolean showTitle;

    public GroupConversationLayout(ConversationContext context, Map<String, ?> map) {
        super(context, map);
        // Group status is read once here, so getRightItems reflects the conversation type at
        // construction time.
        this.isGroup = context.conversation.getType() == ConversationType.GROUP;
        this.layout = LayoutType.REVERSED_LINEAR;
        this.showTitle = true;
        this.showFooter = true;
    }

    @Override
    public List<BarButtonParser> getRightItems() {
        // Example: a group conversation gets two buttons, conversation_bar and then
        // group_conversation_settings; any other type gets only conversation_bar. The mutable list
        // is copied by toList before it is returned.
        List buttons = CollectionsKt.mutableListOf(new BarButtonParser("conversation_bar", null, null, 6));
        if (this.isGroup) {
            buttons.add(new BarButtonParser("group_conversation_settings", null, null, 6));
        }
        return CollectionsKt.toList(buttons);
    }

    @Override
    public float getHorizontalGap() {
        return 0f;
    }

    /**
     * Always true, since showFooter is set only in the constructor.
     */
    public boolean isFooterShown() {
        return this.showFooter;
    }

    @Override
    public LayoutType getLayoutType() {
        return this.layout;
    }

    @Override
    public boolean isShowScrollIndicator() {
        // The scroll indicator follows showTitle, which is always true, so it is always shown.
        return this.showTitle;
    }

    @Override
    public float getVerticalGap() {
        return 0f;
    }

    /** {@link #resolveFont} under the name the conversation screen binding calls. */
    public final kotlin.Pair<android.graphics.Typeface, Float> getFont(app.ui.style.StyleKey property) {
        return resolveFont(property);
    }

    /** The line above the message input takes the separator colour. */
    public final int getDividerColor() {
        return getSeparatorColor();
    }

    /** The message input sits on the text field bar's background colour. */
    public final int getInputBackgroundColor() {
        return getColor(app.ui.style.StyleKey.TEXT_FIELD_BAR_BACKGROUND_COLOR);
    }
}
