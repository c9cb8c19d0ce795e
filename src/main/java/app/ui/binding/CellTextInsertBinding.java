/*
 * Variable ids 1 and 6 go through setVariable to setItem and setStyle, which store the value, OR
 * in their bit and request a rebind. executeBindings takes and clears the bits under the lock and
 * first works out every value into locals that default to null or 0. It then applies the text part
 * if the item or full-rebind bit is set, and the style part if the style or full-rebind bit is
 * set. A click on the cell goes to the current item through one reused InsertClickListener.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.cell.text.TextInsertCellItem;
import app.ui.AppUtils;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;

/**
 * Binds a TextInsertCellItem and its style to the title and body of a text insert. Dirty bits:
 * 0x1 item, 0x2 style, 0x4 full rebind. Nothing is observed.
 */
public class CellTextInsertBinding extends CellTextInsertBaseBinding {
    public long mDirtyFlags = -1L;
    // Created on the first bind with an item; only its item is swapped afterwards.
    public InsertClickListener clickListener;

    public CellTextInsertBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped, the number the base constructor takes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CellTextInsertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.bodyView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after the field initialiser, so the -1 start value is replaced with 0x4 before the
        // first pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Ids other than 1 and 6 return false and leave both variables unchanged.
        if (1 == variableId) {
            setItem((TextInsertCellItem) value);
        } else if (6 == variableId) {
            setStyle((StyleBase) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable TextInsertCellItem item) {
        this.mItem = item;
        synchronized (this) {
            // ORing keeps bits still pending, so an item and a style set before one pass become
            // 0x3 and are bound together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable StyleBase style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TextInsertCellItem item = mItem;
        StyleBase style = mStyle;
        String title = null;
        String body = null;
        InsertClickListener listener = null;
        int backgroundColor = 0;
        TextStyle titleStyle = null;
        TextStyle bodyStyle = null;
        // The item is read only when bit 0x1 or 0x4 is set and the item exists; otherwise title,
        // body and listener keep their null defaults.
        if ((dirtyFlags & 0x5L) != 0L && item != null) {
            title = item.getSubtitle();
            body = item.getDescription();
            listener = clickListener;
            if (listener == null) {
                listener = new InsertClickListener();
                clickListener = listener;
            }
            listener.item = item;
        }
        // Without a style, backgroundColor stays 0 and both text styles stay null, so the
        // container gets a transparent ColorDrawable and the texts get no style.
        if ((dirtyFlags & 0x6L) != 0L && style != null) {
            backgroundColor = style.getBackgroundColor();
            titleStyle = style.buildTitleStyle();
            bodyStyle = style.buildBodyStyle();
        }
        // For example, flags of 0x2 from setStyle alone give 0x2 & 0x5 = 0, so the texts and
        // listener stay as they are and only the style block below runs.
        if ((dirtyFlags & 0x5L) != 0L) {
            // An insert without a title or body shows only what it has.
            TextViewBindingAdapter.setText(this.titleView, title);
            AppUtils.setVisible(this.titleView, title != null && !title.isEmpty());
            TextViewBindingAdapter.setText(this.bodyView, body);
            AppUtils.setVisible(this.bodyView, body != null && !body.isEmpty());
            AppUtils.setOnClickListenerSafe(this.container, listener);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            this.container.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(this.titleView, titleStyle);
            AppUtils.applyTextStyle(this.bodyView, bodyStyle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, since 0x4 alone passes both masks 0x5 and 0x6.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Hands a click on the cell to the insert (a link or a login sync).
     */
    public static class InsertClickListener implements View.OnClickListener {
        public TextInsertCellItem item;

        @Override
        public void onClick(View view) {
            // Uses the item that executeBindings set last.
            item.onClick(view);
        }
    }
}
