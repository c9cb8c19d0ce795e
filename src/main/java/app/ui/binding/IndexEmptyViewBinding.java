/*
 * Shows or hides the channel index's empty-state panel and fills it from the index's grid style.
 * Three events each set a bit in dirtyFlags and request a rebind: setting the view model, a change
 * of the observed items LiveData, and invalidateAll. executeBindings later snapshots and clears
 * those bits, re-registers the items LiveData and updates only the views whose inputs changed. The
 * style content is rewritten only for a new view model or a full invalidation, while visibility is
 * recomputed for any bit.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;

import app.grid.CellItem;
import app.grid.spacing.ChannelsGridLayout;
import app.index.IndexViewModel;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

import java.util.List;

/**
 * Binds the empty state of the channel index (index_empty_view): the icon, title and message of
 * the index's grid style, shown only once the index has loaded and holds no channel. Dirty bits:
 * 0x1 items, 0x2 view model, 0x4 invalidate all.
 */
public class IndexEmptyViewBinding extends ViewDataBinding {
    /**
     * Starts with every bit set, so the first executeBindings refreshes everything. The methods
     * here read and write it under this object's lock.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    @Bindable
    @Nullable
    protected IndexViewModel viewModel;

    public IndexEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped, which the private constructor reads in the order root layout,
        // icon, title, subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private IndexEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the index's items.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public IndexViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the view model; any other id returns false so the caller knows it was
        // not handled.
        if (2 == variableId) {
            setViewModel((IndexViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable IndexViewModel viewModel) {
        // The field is assigned before the dirty bit is set, so the rebind that follows reads the
        // new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Tells listeners of this binding's own bindable viewModel property that it changed.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the items LiveData) with fieldId 0 (a whole-value change) marks the
        // items dirty. Returning true lets ViewDataBinding schedule a rebind.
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
            // Copying and clearing the bits under the lock means a change that arrives during the
            // rest of this method sets fresh bits and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        IndexViewModel viewModel = this.viewModel;
        boolean empty = false;
        LocalImageResource icon = null;
        String title = null;
        String message = null;
        TextStyle titleStyle = null;
        TextStyle messageStyle = null;
        int iconColor = 0;

        // Runs for any bit, whether items, model or full invalidation. Re-registering slot 0 with
        // the current model's LiveData moves observation away from a replaced model; with a null
        // model the registration is dropped and items stays null, which keeps the panel hidden.
        if ((dirtyFlags & 0x7L) != 0L) {
            LiveData<List<CellItem>> itemsData = viewModel != null ? viewModel.getItems() : null;
            updateLiveDataRegistration(0, itemsData);
            List<CellItem> items = itemsData != null ? itemsData.getValue() : null;
            // Shown for a loaded, empty list; nothing loaded yet (null) keeps it hidden.
            empty = items != null && items.isEmpty();
        }
        // The style is re-read only for a new model (0x2) or a full invalidation (0x4). For
        // dirtyFlags 0x1 alone, this block and the view writes below are skipped, and only
        // visibility changes.
        if ((dirtyFlags & 0x6L) != 0L && viewModel != null) {
            ChannelsGridLayout style = viewModel.getStyle();
            icon = (LocalImageResource) style.icon.getValue();
            title = style.getEmptyTitle();
            message = style.getEmptyMessage();
            titleStyle = style.buildTitleStyle();
            messageStyle = style.buildBodyStyle();
            iconColor = style.getThemeColor();
        }

        // Uses the same mask but not the null check. Setting a null model therefore writes a null
        // icon, null texts and an icon color of 0, which clears the panel.
        if ((dirtyFlags & 0x6L) != 0L) {
            AppUtils.loadLocalImage(iconView, icon, iconColor);
            TextViewBindingAdapter.setText(titleView, title);
            AppUtils.applyTextStyle(titleView, titleStyle);
            TextViewBindingAdapter.setText(subtitleView, message);
            AppUtils.applyTextStyle(subtitleView, messageStyle);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // For example, a model whose items load as a list of size 0 gives empty true and shows
            // the panel; any non-empty list hides it.
            AppUtils.setVisible(rootLayout, empty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for executeBindings.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone already falls inside both masks in
            // executeBindings, so earlier bits add nothing.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
