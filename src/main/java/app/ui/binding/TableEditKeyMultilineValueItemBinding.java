/*
 * Two-way data binding for a multiline text row: the label shows a MultilineKeyValueTableItem's
 * subtitle, and the input both shows and edits its title. Item-to-view updates follow the
 * dirty-bit scheme: setItem or a field change marks bits, and executeBindings consumes them in one
 * locked swap. View-to-item updates go through valueInputListener, which is attached as a text
 * watcher once per full invalidate. At each change it reads the binding's current item, so it
 * keeps working across item swaps without being reattached. The row has no click listener.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.settings.table.FormTable;
import app.table.items.MultilineKeyValueTableItem;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

/**
 * Binds a MultilineKeyValueTableItem to a multiline edit row: the label is the item's
 * subtitle, the input edits its title both ways (typing writes the title back). Dirty bits: 0x1
 * label, 0x2 value, 0x4 item, 0x8 invalidate all.
 */
public class TableEditKeyMultilineValueItemBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final EditText valueInput;
    @Nullable
    public MultilineKeyValueTableItem item;

    // Writes the edited text back into the item's title.
    public InverseBindingListener valueInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(valueInput);
            // The item is read at change time rather than captured, so edits made after setItem
            // land in the new item, and with a null item the edit is dropped.
            MultilineKeyValueTableItem item = TableEditKeyMultilineValueItemBinding.this.item;
            // Text set from the item itself is not written back, so only an edit counts as one.
            if (item != null && !TextUtils.equals(value, item.title.get())) {
                item.title.set(value);
            }
        }
    };

    public TableEditKeyMultilineValueItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private TableEditKeyMultilineValueItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the label (0) and the value (1).
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.valueInput = (EditText) bindings[2];
        this.valueInput.setTag(null);
        // Registers this binding on the root view so DataBindingUtil.getBinding can return it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setItem((MultilineKeyValueTableItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable MultilineKeyValueTableItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MultilineKeyValueTableItem item = this.item;
        String label = null;
        String value = null;
        TextStyle labelStyle = null;
        TextStyle valueStyle = null;
        int backgroundColor = 0;

        // 0xd is 0x8 | 0x4 | 0x1, so the label is read again on a full invalidate, a new item or a
        // subtitle change, but not when only the value changes.
        if ((dirtyFlags & 0xdL) != 0L) {
            ObservableField<String> subtitle = item != null ? item.subtitle : null;
            // Moves the slot-0 watch onto the new item's subtitle; passing null when there is no
            // item just drops the old watch.
            updateRegistration(0, subtitle);
            label = subtitle != null ? subtitle.get() : null;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            ObservableField<String> title = item != null ? item.title : null;
            updateRegistration(1, title);
            value = title != null ? title.get() : null;
        }
        // Styles come from the item's form table: the meta style for the label and the body style
        // for the input.
        if ((dirtyFlags & 0xcL) != 0L && item != null) {
            FormTable form = item.table.getFormTable();
            labelStyle = form.buildMetaStyle();
            valueStyle = form.getBodyStyle();
            backgroundColor = form.getBackgroundColor();
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // Without an item the background falls back to color 0, which is transparent, and both
            // styles passed on are null.
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(titleView, labelStyle);
            AppUtils.applyTextStyle(valueInput, valueStyle);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(titleView, label);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // setText leaves an equal text alone, so the text the user just typed is not reset.
            TextViewBindingAdapter.setText(valueInput, value);
        }
        // Only the 0x8 bit, set by invalidateAll, attaches the watcher, so it is installed once
        // per full invalidate rather than on every item change; on that pass the value text has
        // already been set above, so the watcher does not see that initial text.
        if ((dirtyFlags & 0x8L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(valueInput, null, null, null, valueInputListener);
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
