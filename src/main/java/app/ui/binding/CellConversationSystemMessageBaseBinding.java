/*
 * Declares the views and the two bindable variables of a system-message row, and leaves how a
 * change is applied to the concrete binding. That binding's constructor passes in the container,
 * the message text view and the included date-header binding, then implements both setters; the
 * getters only return the stored fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.conversation.boundary.ConversationBaseStyle;
import app.conversation.boundary.ConversationMessageCell;

/**
 * A system message of a conversation (someone joined, the name changed, ...): the date header and
 * the centred text. The message is variable 1 and its style variable 6.
 */
public abstract class CellConversationSystemMessageBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final MessageDateHeaderBinding dateHeader;
    /**
     * CellConversationSystemMessageBinding writes this in setMessageCell and reads it once per
     * executeBindings pass.
     */
    @Bindable
    @Nullable
    protected ConversationMessageCell mMessageCell;
    @Bindable
    @Nullable
    protected ConversationBaseStyle mConversationStyle;

    /**
     * localFieldCount is the number of observed LiveData slots;
     * CellConversationSystemMessageBinding passes 2.
     */
    protected CellConversationSystemMessageBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, TextView messageText, MessageDateHeaderBinding dateHeader) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.messageText = messageText;
        this.dateHeader = dateHeader;
    }

    @Nullable
    public ConversationMessageCell getMessageCell() {
        return mMessageCell;
    }

    @Nullable
    public ConversationBaseStyle getConversationStyle() {
        return mConversationStyle;
    }

    /**
     * Implementations must store the value and request a rebind for the row to change.
     */
    public abstract void setMessageCell(@Nullable ConversationMessageCell messageCell);

    public abstract void setConversationStyle(@Nullable ConversationBaseStyle conversationStyle);
}
