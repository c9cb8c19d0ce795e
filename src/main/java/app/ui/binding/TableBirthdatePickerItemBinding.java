/*
 * Data binding for a date row that shows a DateItem's subtitle as a label and its title as the
 * value, restyled from the item's form table. setItem, or a change to either observed field, sets
 * a dirty bit and requests a rebind. executeBindings then takes and clears the bits under the lock
 * and refreshes only the parts those bits select. Each mask also includes 0x8, so the
 * invalidateAll call at construction refreshes everything on the first pass. Taps are routed
 * through one reused ItemClickListener to the item.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.settings.table.FormTable;
import app.table.items.DateItem;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

/**
 * Binds a DateItem to a date row: the label is the item's subtitle, the date its title (the
 * formatted date). A tap goes to the item, which opens the date picker for a DatePickerItem. Dirty
 * bits: 0x1 subtitle, 0x2 title, 0x4 item, 0x8 invalidate all.
 */
public class TableBirthdatePickerItemBinding extends ViewDataBinding {
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x8 before any
     * binding runs.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView keyView;
    public final TextView valueView;
    @Nullable
    public DateItem item;
    public ItemClickListener clickListener;

    public TableBirthdatePickerItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the three tagged views into an array; judging by the casts below,
        // index 0 is the root layout, 1 the key view and 2 the value view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private TableBirthdatePickerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the item's subtitle (0) and title (1).
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.keyView = (TextView) bindings[1];
        this.keyView.setTag(null);
        this.valueView = (TextView) bindings[2];
        this.valueView.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            // Variable id 1 is the item; any other id returns false, telling the caller this
            // binding does not hold that variable.
            setItem((DateItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable DateItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Property id 1 matches the variable id used in setVariable, so observers of the item
        // property learn of the swap.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (field id 0) of a watched field marks its bit.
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
        DateItem item = this.item;
        String key = null;
        String value = null;
        TextStyle keyStyle = null;
        TextStyle valueStyle = null;
        int backgroundColor = 0;
        ItemClickListener listener = null;

        // 0xd is 0x8 | 0x4 | 0x1, so the label is refreshed on a full invalidate, a new item or a
        // subtitle change, but not on a title-only change (0x2).
        if ((dirtyFlags & 0xdL) != 0L) {
            ObservableField<String> subtitle = item != null ? item.subtitle : null;
            // Moves watch slot 0 from the previous item's subtitle to this one; with no item, null
            // is registered and the slot simply stops watching.
            updateRegistration(0, subtitle);
            key = subtitle != null ? subtitle.get() : null;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            ObservableField<String> title = item != null ? item.title : null;
            updateRegistration(1, title);
            value = title != null ? title.get() : null;
        }
        // Style, background and listener depend only on the item (0x4) or a full invalidate (0x8);
        // with a null item they keep their defaults of null and 0.
        if ((dirtyFlags & 0xcL) != 0L && item != null) {
            FormTable form = item.table.getFormTable();
            keyStyle = form.buildMetaStyle();
            valueStyle = item.getTextStyle();
            backgroundColor = form.getBackgroundColor();
            // One listener per binding, repointed at the item bound last.
            listener = clickListener;
            if (listener == null) {
                listener = new ItemClickListener();
                clickListener = listener;
            }
            listener.value = item;
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // With no item the background color stays 0, which is fully transparent, and the
            // listener passed on is null.
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.setOnClickListenerSafe(rootLayout, listener);
            AppUtils.applyTextStyle(keyView, keyStyle);
            AppUtils.applyTextStyle(valueView, valueStyle);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(keyView, key);
            // A null subtitle hides the label, while an empty one still leaves it visible.
            AppUtils.setVisible(keyView, key != null);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            TextViewBindingAdapter.setText(valueView, value);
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
        public DateItem value;

        @Override
        public void onClick(View view) {
            value.onViewClicked(view);
        }
    }
}
