/*
 * Pushes a channel grid insert and its style into a title view and a grid, and keeps the grid in
 * step with the insert's LiveData list of cells. Setters and the LiveData callback only set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears them under the lock, then
 * refreshes the title text and visibility, the title and grid style, and the grid cells, each
 * behind its own mask. The list is observed in slot 0 and registered again on each pass that reads
 * it, so a new insert moves the observation to its list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.StandardGridView;

import java.util.List;

import app.grid.CellItem;
import app.grid.spacing.EmptyStateLayout;
import app.insert.channels.ChannelGridInsert;
import app.ui.AppUtils;
import app.ui.style.StyleBase;

/**
 * Binds a ChannelGridInsert and its ChannelGridStyle to the insert's title and a grid of the
 * channels its filter selects, following the live channel list. Dirty bits: 0x1 channels, 0x2
 * insert, 0x4 style, 0x8 full rebind.
 */
public class CellChannelsGridInsertBinding extends CellChannelsGridInsertBaseBinding {
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x8 before the
     * first pass.
     */
    public long mDirtyFlags = -1L;

    public CellChannelsGridInsertBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns the three views in the order the private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CellChannelsGridInsertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (TextView) bindings[1],
                (StandardGridView) bindings[2]);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.gridView.setTag(null);
        // Stores this binding on the root so it can be fetched from the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((ChannelGridInsert) value);
        } else if (6 == variableId) {
            setStyle((StyleBase) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ChannelGridInsert item) {
        this.mItem = item;
        // Locked because executeBindings reads and clears the flags under the same monitor.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable StyleBase style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the channel LiveData registered in executeBindings, so a list change sets 0x1
        // and reruns only the cell pass (mask 0xb).
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing together lets changes made during this pass set bits for the
            // next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChannelGridInsert item = mItem;
        StyleBase style = mStyle;
        // 0xe is insert (0x2), style (0x4) or full (0x8), because visibility depends on the style
        // as well as the title; a null style hides the title.
        if ((dirtyFlags & 0xeL) != 0L) {
            String title = item != null ? item.getSubtitle() : null;
            TextViewBindingAdapter.setText(this.titleView, title);
            // The title shows when the style shows titles and there is one.
            AppUtils.setVisible(this.titleView, style != null && style.isShowTitle() && title != null && !title.isEmpty());
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildHeaderStyle() : null);
            // A style that is not an EmptyStateLayout reaches the grid as null.
            this.gridView.setStyle(style instanceof EmptyStateLayout ? (EmptyStateLayout) style : null);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            LiveData<List<CellItem>> channelsData = item != null ? item.contexts : null;
            // With no insert, null is registered, which drops any list observed before.
            updateLiveDataRegistration(0, channelsData);
            // When there is no list, or it has no value yet, the grid is given null, not an empty
            // list.
            this.gridView.setCells(channelsData != null ? channelsData.getValue() : null);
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
