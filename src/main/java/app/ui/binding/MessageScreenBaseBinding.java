/*
 * Holds the views of the conversation screen and one bindable variable, the NewMessageViewModel,
 * leaving all binding to a subclass. The subclass maps the views, passes them to the constructor,
 * and implements setViewModel, which must store the model in the model field and schedule a rebind
 * for the views to follow it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.ReversePagedRowsView;

import app.group.messages.NewMessageViewModel;

/**
 * Conversation screen: message list, quoted message, input with send and clear buttons, and progress,
 * bound to the conversation's NewMessageViewModel (variable 2).
 */
public abstract class MessageScreenBaseBinding extends ViewDataBinding {

    // views
    public final ConstraintLayout rootLayout;
    public final CoordinatorLayout coordinator;
    public final ImageView clearButton;
    public final EditText messageInput;
    /**
     * The message list is a ReversePagedRowsView rather than a plain RecyclerView.
     */
    public final ReversePagedRowsView messageList;
    public final ConstraintLayout newMessageView;
    public final ProgressBar progressBar;
    public final ConstraintLayout originalMessageContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView sendButton;
    /**
     * Typed as a plain View, so any view class the layout uses for the send area fits this field.
     */
    public final View sendContainer;
    public final View divider;

    // variables
    @Bindable
    protected NewMessageViewModel model;

    /**
     * Stores the views in the order the subclass passes them; the parameter order has to match
     * that call or views end up swapped under the wrong fields.
     */
    protected MessageScreenBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout, CoordinatorLayout coordinator, ImageView clearButton,
            EditText messageInput, ReversePagedRowsView messageList, ConstraintLayout newMessageView,
            ProgressBar progressBar, ConstraintLayout originalMessageContainer, TextView titleText,
            TextView subtitleText, ImageView sendButton, View sendContainer, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.coordinator = coordinator;
        this.clearButton = clearButton;
        this.messageInput = messageInput;
        this.messageList = messageList;
        this.newMessageView = newMessageView;
        this.progressBar = progressBar;
        this.originalMessageContainer = originalMessageContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.sendButton = sendButton;
        this.sendContainer = sendContainer;
        this.divider = divider;
    }

    /**
     * The variable field is named model, while the setter keeps the setViewModel name used by the
     * other screens.
     */
    public abstract void setViewModel(@Nullable NewMessageViewModel model);
}
