/*
 * Shows a TextItem as one text row. The item's observed title becomes the text, while the item's
 * text style and the form background of its table are set only when the item changes. setItem and
 * title changes set dirty bits and ask for a rebind, and executeBindings takes and clears them and
 * writes only the views that need it.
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

import app.table.items.TextItem;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

/**
 * Binds a TextItem to a plain text row showing the item's title (its value). Dirty bits: 0x1
 * title, 0x2 item, 0x4 invalidate all.
 */
public class TableTextItemBinding extends ViewDataBinding {
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x4, which both
     * masks contain.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView textView;
    @Nullable
    public TextItem item;

    public TableTextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private TableTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the item's title.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setItem((TextItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable TextItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the title (local field 0, field id 0) marks the row; any other notice returns
        // false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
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
        TextItem item = this.item;
        String text = null;
        TextStyle textStyle = null;
        int backgroundColor = 0;

        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableField<String> title = item != null ? item.title : null;
            // Moves the observation from the previous item's title to the current one, or drops it
            // when there is no item.
            updateRegistration(0, title);
            text = title != null ? title.get() : null;
        }
        // A title change alone (0x1) skips this, so style and background are not recomputed on
        // every text change.
        if ((dirtyFlags & 0x6L) != 0L && item != null) {
            textStyle = item.getTextStyle();
            backgroundColor = item.table.getFormTable().getBackgroundColor();
        }

        // With no item the style is null, and the ColorDrawable of 0 is fully transparent.
        if ((dirtyFlags & 0x6L) != 0L) {
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(textView, textStyle);
        }
        // Runs after the style block, so the text is written once the style is in place.
        if ((dirtyFlags & 0x7L) != 0L) {
            TextViewBindingAdapter.setText(textView, text);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
