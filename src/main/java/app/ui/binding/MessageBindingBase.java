/*
 * Exposes every view of a conversation message row as final fields and holds two bindable inputs,
 * the message cell and the conversation style, for a concrete binding to apply. The date header
 * arrives as its own MessageDateHeaderBinding, so its views are reached through that nested
 * binding rather than through fields here. The reply-related views form two groups: the quote
 * sender, body and layout, and the replies icon, amount and label.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;

import app.conversation.boundary.ConversationBaseStyle;
import app.conversation.boundary.ConversationMessageCell;

/**
 * Group conversation message: body, bubble, avatar, date header, sender, quoted reply and replies, bound
 * to a ConversationMessageCell (variable 1) and a ConversationBaseStyle (variable 6).
 */
public abstract class MessageBindingBase extends ViewDataBinding {

    // views
    public final TextView body;
    public final ConstraintLayout bubble;
    public final CircularImageView avatar;
    public final ConstraintLayout content;
    public final MessageDateHeaderBinding dateHeader;
    public final TextView senderName;
    public final TextView quoteReplyBody;
    public final ConstraintLayout quoteReplyLayout;
    public final ImageView repliesIcon;
    public final TextView repliesAmount;
    public final TextView quoteReplySender;
    public final TextView repliesLabel;

    // variables
    @Bindable
    protected ConversationMessageCell messageCell;
    @Bindable
    protected ConversationBaseStyle conversationStyle;

    /**
     * Eleven views and the nested header binding are passed in the same order as the fields are
     * declared, and each is stored as given. localFieldCount goes to ViewDataBinding to size its
     * table of observed fields.
     */
    protected MessageBindingBase(Object bindingComponent, View root, int localFieldCount, TextView body,
            ConstraintLayout bubble, CircularImageView avatar, ConstraintLayout content,
            MessageDateHeaderBinding dateHeader, TextView senderName, TextView quoteReplyBody,
            ConstraintLayout quoteReplyLayout, ImageView repliesIcon, TextView repliesAmount,
            TextView quoteReplySender, TextView repliesLabel) {
        super(bindingComponent, root, localFieldCount);
        this.body = body;
        this.bubble = bubble;
        this.avatar = avatar;
        this.content = content;
        this.dateHeader = dateHeader;
        this.senderName = senderName;
        this.quoteReplyBody = quoteReplyBody;
        this.quoteReplyLayout = quoteReplyLayout;
        this.repliesIcon = repliesIcon;
        this.repliesAmount = repliesAmount;
        this.quoteReplySender = quoteReplySender;
        this.repliesLabel = repliesLabel;
    }
}
