/*
 * Holds the views of a personal message row and its two bindable variables, messageCell and
 * baseStyle, for a concrete subclass to fill and bind; it has no setters or binding logic of its
 * own. The day header is kept as its own MessageDateHeaderBinding, whose setViewModel and
 * setBaseStyle aliases take the same cell and style types.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.conversation.boundary.ConversationBaseStyle;
import app.conversation.boundary.ConversationMessageCell;

/**
 * Personal conversation message: text, bubble, date header, reply, actions, avatar and date, bound to a
 * ConversationMessageCell (variable 1) and a ConversationBaseStyle (variable 6).
 */
public abstract class MessageItemBinding2 extends ViewDataBinding {

    // views
    public final TextView messageText;
    public final ConstraintLayout bubbleView;
    /**
     * The included day header has its own dirty flags and executeBindings, so it is updated
     * through its own setters rather than through fields of this class.
     */
    public final MessageDateHeaderBinding itemBinding;
    public final ConstraintLayout bubbleContainer;
    public final TextView replyText;
    public final ConstraintLayout actionLayout;
    public final ImageView avatarIcon;
    public final TextView repliesButtonText;
    public final TextView originalSenderText;
    public final TextView cdateText;

    // variables
    @Bindable
    protected ConversationMessageCell messageCell;
    @Bindable
    protected ConversationBaseStyle baseStyle;

    /**
     * Only stores the views the subclass has mapped; localFieldCount is passed on to
     * ViewDataBinding as the number of observed fields.
     */
    protected MessageItemBinding2(Object bindingComponent, View root, int localFieldCount,
            TextView messageText, ConstraintLayout bubbleView, MessageDateHeaderBinding itemBinding,
            ConstraintLayout bubbleContainer, TextView replyText, ConstraintLayout actionLayout,
            ImageView avatarIcon, TextView repliesButtonText, TextView originalSenderText,
            TextView cdateText) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.bubbleView = bubbleView;
        this.itemBinding = itemBinding;
        this.bubbleContainer = bubbleContainer;
        this.replyText = replyText;
        this.actionLayout = actionLayout;
        this.avatarIcon = avatarIcon;
        this.repliesButtonText = repliesButtonText;
        this.originalSenderText = originalSenderText;
        this.cdateText = cdateText;
    }
}
