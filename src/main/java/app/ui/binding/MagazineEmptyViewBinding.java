/*
 * Shows or hides a magazine's empty-state panel and fills it from the magazine's style. It
 * observes two LiveData slots, the paged cells and the loading flag, alongside the view model.
 * Setting the model, a change in either slot, or invalidateAll each set a dirty bit and request a
 * rebind. executeBindings then takes and clears the bits, re-registers both LiveData against the
 * current model, and updates the style views only for a new model or a full invalidation.
 * Visibility is recomputed for any bit.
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
import androidx.paging.PagedList;

import com.ortec.sciencrew.R;

import app.grid.CellItem;
import app.grid.spacing.EmptyStateLayout;
import app.content.magazine.MagazineViewModel;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

/**
 * Binds the empty state of a magazine (magazine_empty_view): the icon, title and message of the
 * magazine's style, shown only once the cells have loaded empty and no page is loading. Dirty
 * bits: 0x1 cells, 0x2 loading, 0x4 view model, 0x8 invalidate all.
 */
public class MagazineEmptyViewBinding extends ViewDataBinding {
    /**
     * Starts with every bit set, so the first pass rebinds everything. The methods here read and
     * write it under this object's lock.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    @Bindable
    @Nullable
    protected MagazineViewModel viewModel;

    public MagazineEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped and read by the private constructor in the order root layout,
        // icon, title, subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private MagazineEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the cells (0) and the loading state (1).
        super(bindingComponent, root, 2);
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
    public MagazineViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the only one this layout accepts.
        if (2 == variableId) {
            setViewModel((MagazineViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MagazineViewModel viewModel) {
        // The model is stored before its bit is set, so the requested rebind sees the new value.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) count; any other field id is ignored.
        if (fieldId != 0) {
            return false;
        }
        // Slot 0 marks the cells dirty (0x1) and slot 1 marks loading dirty (0x2). Returning true
        // makes ViewDataBinding schedule a rebind.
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
            // The snapshot and reset happen under the lock, so a change arriving mid-pass is kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MagazineViewModel viewModel = this.viewModel;
        boolean empty = false;
        LocalImageResource icon = null;
        String title = null;
        String message = null;
        TextStyle titleStyle = null;
        TextStyle messageStyle = null;
        int iconColor = 0;

        // Runs for any of the four bits. Both registrations are refreshed on every pass, so
        // observers follow a replaced model and are dropped when the model is null.
        if ((dirtyFlags & 0xfL) != 0L) {
            LiveData<PagedList<CellItem>> cellsData = viewModel != null ? viewModel.getCells() : null;
            updateLiveDataRegistration(0, cellsData);
            PagedList<CellItem> cells = cellsData != null ? cellsData.getValue() : null;
            LiveData<Boolean> loadingData = viewModel != null ? viewModel.isLoading() : null;
            updateLiveDataRegistration(1, loadingData);
            // safeUnbox turns a null LiveData or a null value into false, so a model without a
            // loading value does not keep the panel hidden. For example, cells of size 0 with
            // loading false give empty true; if a refresh sets loading to true, the panel hides
            // even though the list is still empty.
            boolean loading = safeUnbox(loadingData != null ? loadingData.getValue() : null);
            // Shown for a loaded, empty list while no page is loading; nothing loaded yet (null)
            // keeps it hidden.
            empty = cells != null && cells.isEmpty() && !loading;
        }
        // Mask 0xc covers a new model (0x4) and a full invalidation (0x8). A change in cells or
        // loading alone does not re-read the style.
        if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
            EmptyStateLayout style = viewModel.getStyle();
            icon = (LocalImageResource) style.icon.getValue();
            title = style.getEmptyTitle();
            message = style.getEmptyMessage();
            titleStyle = style.buildTitleStyle();
            messageStyle = style.buildBodyStyle();
            iconColor = style.getThemeColor();
        }

        // This block is not guarded by the null check, so a null model writes null texts, a null
        // icon and color 0, which blanks the panel.
        if ((dirtyFlags & 0xcL) != 0L) {
            AppUtils.loadLocalImage(iconView, icon, iconColor);
            TextViewBindingAdapter.setText(titleView, title);
            AppUtils.applyTextStyle(titleView, titleStyle);
            TextViewBindingAdapter.setText(subtitleView, message);
            AppUtils.applyTextStyle(subtitleView, messageStyle);
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            // Both observed values and the model feed empty, so every bit recomputes visibility.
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
            // Replaces rather than ORs, because 0x8 alone falls inside both masks in
            // executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
