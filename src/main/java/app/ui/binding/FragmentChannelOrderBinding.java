/*
 * Maps the channel order layout into the coordinator and grid held by GridBinding and keeps them
 * in step with a ChannelOrderViewModel. A new view model (bit 0x2) sets the grid style and
 * background from the model's channel source. The observed channels LiveData (bit 0x1) or a new
 * model resets the grid's cells. executeBindings reads and clears the bits under the lock and
 * applies only the blocks they reach.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.StandardGridView;

import java.util.List;

import app.content.channelorder.ChannelOrderViewModel;
import app.grid.CellItem;
import app.grid.spacing.ChannelsGridLayout;

/**
 * Binds a ChannelOrderViewModel to the channel order screen: the grid of the channel's child
 * channels in the screen's grid style (the fragment drags them into a new order). Dirty bits:
 * 0x1 channels, 0x2 view model, 0x4 full rebind.
 */
public class FragmentChannelOrderBinding extends GridBinding {
    /**
     * Locked on this for every access. invalidateAll in the constructor sets it to 0x4 before any
     * pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentChannelOrderBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots and no included layouts: slot 0 the coordinator, slot 1 the grid.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentChannelOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the channels LiveData.
        super(bindingComponent, root, 1, (StandardGridView) bindings[1], (CoordinatorLayout) bindings[0]);
        this.coordinator.setTag(null);
        this.grid.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable 2 is accepted, as the view model; other ids return false.
        if (2 == variableId) {
            setViewModel((ChannelOrderViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChannelOrderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the channels LiveData registered in executeBindings.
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
            // Copy and clear under the lock, so a change marked during the pass is kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChannelOrderViewModel viewModel = this.viewModel;
        // 0x6 means a new model or a full rebind. With no model the style is null and the
        // background is color 0, fully transparent.
        if ((dirtyFlags & 0x6L) != 0L) {
            ChannelsGridLayout style = viewModel != null ? viewModel.getChannelSource() : null;
            this.grid.setStyle(style);
            this.coordinator.setBackground(new ColorDrawable(style != null ? style.getBackgroundColor() : 0));
        }
        // Any of the three bits reaches this block. For example, a changed channel list sets only
        // 0x1 and redraws the cells without touching the style.
        if ((dirtyFlags & 0x7L) != 0L) {
            LiveData<List<CellItem>> channelsData = viewModel != null ? viewModel.getChannels() : null;
            updateLiveDataRegistration(0, channelsData);
            this.grid.setCells(channelsData != null ? channelsData.getValue() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this binding's bits count.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
