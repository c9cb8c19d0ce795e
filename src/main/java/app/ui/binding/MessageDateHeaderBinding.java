/*
 * Keeps a message's day header in step with two bound values, a message cell and a conversation
 * style. Each setter, including the alias setters, records its change as one bit of a dirty mask
 * under the instance lock, notifies the property and asks for a rebind. executeBindings then
 * rewrites only what those bits affect. The date text needs both values, while the text style
 * depends on the style alone, so a new message cell by itself leaves the applied text style
 * untouched.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.conversation.boundary.ConversationBaseStyle;
import app.conversation.boundary.ConversationMessageCell;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

import java.util.Date;

/**
 * Binds the day header above a conversation message (message_date_header): the message's date
 * in the conversation style's date format. The including message rows decide whether it shows.
 * They name the members differently (messageCell / viewModel, conversationStyle / baseStyle /
 * viewState, headerRoot / dateHeaderLayout / dateContainer), so each name is offered. Dirty bits:
 * 0x1 message cell, 0x2 style, 0x4 invalidate all.
 */
public class MessageDateHeaderBinding extends ViewDataBinding {
    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x4; it is
     * read and written only under the instance lock.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout headerRoot;
    // The same root view, under the names the other including rows use.
    public final LinearLayout dateHeaderLayout;
    public final LinearLayout dateContainer;
    public final TextView dateView;
    @Bindable
    @Nullable
    protected ConversationMessageCell messageCell;
    @Bindable
    @Nullable
    protected ConversationBaseStyle conversationStyle;

    public MessageDateHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped, slot 0 the root layout and slot 1 the date text, with no included
        // layouts and no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private MessageDateHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields are registered, which is why onFieldChange has nothing to react to
        // and returns false.
        super(bindingComponent, root, 0);
        this.headerRoot = (LinearLayout) bindings[0];
        // The layout tags used to find the mapped views are cleared once the views are held in
        // fields.
        this.headerRoot.setTag(null);
        this.dateHeaderLayout = this.headerRoot;
        this.dateContainer = this.headerRoot;
        this.dateView = (TextView) bindings[1];
        this.dateView.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can return it for the
        // view.
        root.setTag(R.id.dataBinding, this);
        // Makes the first executeBindings write both the text and the text style even if no
        // variable is ever set.
        invalidateAll();
    }

    @Nullable
    public ConversationMessageCell getMessageCell() {
        return messageCell;
    }

    @Nullable
    public ConversationBaseStyle getConversationStyle() {
        return conversationStyle;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only ids 1 and 6 belong to this layout; any other id returns false so the caller knows
        // the variable was not taken.
        if (1 == variableId) {
            setMessageCell((ConversationMessageCell) variable);
        } else if (6 == variableId) {
            setConversationStyle((ConversationBaseStyle) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setMessageCell(@Nullable ConversationMessageCell messageCell) {
        this.messageCell = messageCell;
        synchronized (this) {
            // Setting the bit under the lock keeps it from being lost when executeBindings swaps
            // the mask to zero at the same time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public void setViewModel(@Nullable ConversationMessageCell messageCell) {
        setMessageCell(messageCell);
    }

    public void setConversationStyle(@Nullable ConversationBaseStyle conversationStyle) {
        this.conversationStyle = conversationStyle;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    public void setBaseStyle(@Nullable ConversationBaseStyle conversationStyle) {
        setConversationStyle(conversationStyle);
    }

    public void setViewState(@Nullable ConversationBaseStyle conversationStyle) {
        setConversationStyle(conversationStyle);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ConversationMessageCell messageCell = this.messageCell;
        ConversationBaseStyle conversationStyle = this.conversationStyle;
        String dateText = null;
        TextStyle dateStyle = null;

        // The text needs both the message's date and the style's format.
        if ((dirtyFlags & 0x7L) != 0L && messageCell != null && conversationStyle != null) {
            Date date = messageCell.getMessage().getCdate();
            if (date != null) {
                dateText = conversationStyle.formatDate(date);
            }
        }
        // Mask 0x6 covers a style change or a full refresh; a message change alone (0x1) skips
        // rebuilding the style.
        if ((dirtyFlags & 0x6L) != 0L && conversationStyle != null) {
            dateStyle = conversationStyle.buildDateStyle();
        }

        if ((dirtyFlags & 0x6L) != 0L) {
            // This also runs when the style was set to null, passing a null text style to
            // applyTextStyle.
            AppUtils.applyTextStyle(dateView, dateStyle);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // Any dirty bit rewrites the text, so clearing either variable clears the shown date.
            TextViewBindingAdapter.setText(dateView, dateText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed: 0x4 lies inside both masks used in executeBindings (0x7
            // and 0x6), so any earlier bits are already covered.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
