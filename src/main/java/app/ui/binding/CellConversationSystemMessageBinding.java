/*
 * Binds a system-message row and drives the included date-header binding from the same message and
 * style. Setters and LiveData changes raise bits in mDirtyFlags. executeBindings consumes them,
 * sets the text and the header visibility from two observed slots, and passes the message and
 * style to the header. It then runs the header's own pending bindings in the same pass.
 * Invalidation, pending checks and the lifecycle owner are all forwarded to the header, so both
 * bindings stay in step.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;

import app.conversation.boundary.ConversationBaseStyle;
import app.conversation.boundary.ConversationMessageCell;
import app.ui.AppUtils;

/**
 * Binds a system message and its alternate style: the message text in the body style, and the
 * included date header above it when the message opens a new day. Dirty bits: 0x1 text, 0x2 date
 * header shown, 0x4 message, 0x8 style, 0x10 full rebind.
 */
public class CellConversationSystemMessageBinding extends CellConversationSystemMessageBaseBinding {
    /**
     * Three slots; message_date_header is included under the root and bound into slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    public long mDirtyFlags = -1L;

    static {
        // The layout at index 0 includes message_date_header, which lands in binding slot 2 and is
        // bound with the message_date_header layout.
        sIncludes.setIncludes(0, new String[]{"message_date_header"}, new int[]{2},
                new int[]{R.layout.message_date_header});
    }

    public CellConversationSystemMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: container, message text and date header.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private CellConversationSystemMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (LinearLayout) bindings[0], (TextView) bindings[1],
                (MessageDateHeaderBinding) bindings[2]);
        this.container.setTag(null);
        this.messageText.setTag(null);
        // Registers the header as a child of this binding, so the header's rebinds are run from
        // this binding.
        setContainedBinding(this.dateHeader);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setMessageCell((ConversationMessageCell) value);
        } else if (6 == variableId) {
            setConversationStyle((ConversationBaseStyle) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageCell(@Nullable ConversationMessageCell messageCell) {
        this.mMessageCell = messageCell;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setConversationStyle(@Nullable ConversationBaseStyle conversationStyle) {
        this.mConversationStyle = conversationStyle;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The header observes LiveData of its own, so it needs the same owner for its observers.
        super.setLifecycleOwner(lifecycleOwner);
        this.dateHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes with field id 0 are handled: slot 0 is the text and slot 1 the
        // header visibility.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ConversationMessageCell cell = mMessageCell;
        ConversationBaseStyle style = mConversationStyle;
        // 0x15 covers full rebind, message and text slot.
        if ((dirtyFlags & 0x15L) != 0L) {
            LiveData<String> textData = cell != null ? cell.bodyText : null;
            updateLiveDataRegistration(0, textData);
            TextViewBindingAdapter.setText(this.messageText, textData != null ? textData.getValue() : null);
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            LiveData<Boolean> headerData = cell != null ? cell.dateHeaderVisible : null;
            updateLiveDataRegistration(1, headerData);
            // A missing cell or value unboxes to false, so the header stays hidden unless the
            // message says otherwise.
            AppUtils.setVisible(this.dateHeader.getRoot(), safeUnbox(headerData != null ? headerData.getValue() : null));
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            // The header gets the cell on a new message or a full rebind, and its own dirty bits
            // decide what it redraws.
            this.dateHeader.setMessageCell(cell);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            AppUtils.applyTextStyle(this.messageText, style != null ? style.buildBodyStyle() : null);
            // The header receives this row's style too, so both share one style.
            this.dateHeader.setConversationStyle(style);
        }
        // Runs the header's pending bindings now, after it got the new cell and style, so row and
        // header are drawn in the same pass.
        executeBindingsOn(this.dateHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if either this row or its header has work.
        return this.dateHeader.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // Invalidating the header too means the executeBindingsOn call in the next pass redraws
        // all of it.
        this.dateHeader.invalidateAll();
        requestRebind();
    }
}
