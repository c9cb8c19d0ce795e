/*
 * Data binding for a check box row. The box reflects a CheckBoxItem's observed boolean, and the
 * label shows its observed subtitle, styled with the form table's body style and background.
 * setItem or a change to either observed field sets dirty bits, and executeBindings consumes them
 * in one locked swap and updates only the matching views. The first pass runs every branch because
 * the constructor leaves only 0x8 set and every mask includes it. Only the row's root layout gets
 * a click listener, and that listener calls the item.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.settings.table.FormTable;
import app.table.items.CheckBoxItem;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

/**
 * Binds a CheckBoxItem to a check box row. The item keeps its checked state in loading and its
 * label in subtitle; a tap on the row goes to the item. Dirty bits: 0x1 checked, 0x2 label, 0x4
 * item, 0x8 invalidate all.
 */
public class TableCheckBoxItemBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final CheckBox checkBox;
    public final TextView labelView;
    @Nullable
    public CheckBoxItem item;
    public ItemClickListener clickListener;

    public TableCheckBoxItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private TableCheckBoxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the checked state (0) and the label (1).
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setItem((CheckBoxItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable CheckBoxItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported for one specific property, rather than for the whole observable,
        // returns false and schedules nothing.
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
            // Copy and clear happen under the lock, so a bit set by a field change during this
            // pass survives for the next pass instead of being wiped.
            this.dirtyFlags = 0L;
        }
        CheckBoxItem item = this.item;
        boolean checked = false;
        String label = null;
        TextStyle labelStyle = null;
        int backgroundColor = 0;
        ItemClickListener listener = null;

        // Example: after only the checked state changes, flags are 0x1; 0x1 & 0xd is nonzero and
        // 0x1 & 0xe is zero, so only the box is touched.
        if ((dirtyFlags & 0xdL) != 0L) {
            ObservableBoolean checkedState = item != null ? item.loading : null;
            updateRegistration(0, checkedState);
            // A missing item or field reads as unchecked.
            checked = checkedState != null && checkedState.get();
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            ObservableField<String> subtitle = item != null ? item.subtitle : null;
            updateRegistration(1, subtitle);
            label = subtitle != null ? subtitle.get() : null;
        }
        if ((dirtyFlags & 0xcL) != 0L && item != null) {
            FormTable form = item.table.getFormTable();
            labelStyle = form.getBodyStyle();
            backgroundColor = form.getBackgroundColor();
            // The same listener object is kept across rebinds and only its target is reassigned,
            // so a recycled row sends taps to the item bound now.
            listener = clickListener;
            if (listener == null) {
                listener = new ItemClickListener();
                clickListener = listener;
            }
            listener.value = item;
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // With no item the color stays 0, which is transparent, and the listener handed over
            // is null.
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.setOnClickListenerSafe(rootLayout, listener);
            AppUtils.applyTextStyle(labelView, labelStyle);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // Written only when it differs, so no change animation runs for an equal state.
            if (checkBox.isChecked() != checked) {
                checkBox.setChecked(checked);
            }
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            TextViewBindingAdapter.setText(labelView, label);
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

    /** Hands a tap on the row to the item bound last. */
    public static class ItemClickListener implements View.OnClickListener {
        public CheckBoxItem value;

        @Override
        public void onClick(View view) {
            value.onClick(view);
        }
    }
}
