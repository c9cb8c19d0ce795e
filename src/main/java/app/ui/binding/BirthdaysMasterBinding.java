/*
 * Connects a BirthdaysViewModel to the birthdays screen. setViewModel and LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits and updates only the views whose bits are set. Two LiveData sources are
 * observed, the paged cells in slot 0 and the refreshing flag in slot 1. A single RefreshListener
 * is kept for the binding's lifetime and forwards pull-to-refresh to whichever view model is
 * current.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedRowsView;

import app.grid.CellItem;
import app.obvavex.birthdays.BirthdaysViewModel;
import app.profile.list.ProfileListScreen;
import app.ui.AppUtils;
import app.ui.style.StyleKey;

/**
 * Binds a BirthdaysViewModel to the search field (query and focus listeners, hint), the paged
 * birthday rows and the pull-to-refresh state. Dirty bits: 0x1 cells, 0x2 refreshing, 0x4 view
 * model, 0x8 full rebind.
 */
public class BirthdaysMasterBinding extends BirthdaysMasterBaseBinding {
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8, so the
     * first executeBindings runs every block.
     */
    public long mDirtyFlags = -1L;
    /**
     * Registered on the refresh layout only during a full rebind; after that, only its viewModel
     * field is replaced.
     */
    public final RefreshListener refreshListener = new RefreshListener();

    public BirthdaysMasterBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's 5 views into an array by index, and the private
        // constructor casts each entry to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private BirthdaysMasterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 2, the number of observed LiveData slots: cells and refreshing.
        super(bindingComponent, root, 2, (LinearLayout) bindings[0], (SearchView) bindings[1],
                (SwipeRefreshLayout) bindings[2], (PagedRowsView) bindings[3], (ProgressBar) bindings[4]);
        this.container.setTag(null);
        this.searchView.setTag(null);
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable id 2 belongs to this layout; any other id returns false, so the caller can
        // tell the variable was not taken.
        if (2 == variableId) {
            setViewModel((BirthdaysViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BirthdaysViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x4 makes the next pass re-read the style, the listeners and both LiveData sources.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only changes reported with fieldId 0 are handled; slot 0 maps to bit 0x1, slot 1 to bit
        // 0x2, and any other slot is ignored.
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
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // is in progress sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BirthdaysViewModel viewModel = mViewModel;
        ProfileListScreen style = null;
        SearchView.OnQueryTextListener queryListener = null;
        View.OnFocusChangeListener focusListener = null;
        String searchHint = null;
        int tintColor = 0;
        PagedList<CellItem> cells = null;
        boolean refreshing = false;
        // 0xc is the view model bit plus the full rebind bit; 0xd adds the cells bit and 0xe adds
        // the refreshing bit. For example, a refreshing change alone sets 0x2, and 0x2 & 0xc and
        // 0x2 & 0xd are both 0 while 0x2 & 0xe is 2, so only setRefreshing runs.
        if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
            style = viewModel.getStyle();
            queryListener = viewModel.getOnQueryTextListener();
            focusListener = viewModel.getOnFocusChangeListener();
            if (style != null) {
                searchHint = style.getSearchHint();
                tintColor = style.resolveColor(StyleKey.ICON_COLOR);
            }
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            LiveData<PagedList<CellItem>> cellsData = viewModel != null ? viewModel.getCells() : null;
            // Moves slot 0 onto the current LiveData, dropping the old source when the view model
            // changes or becomes null.
            updateLiveDataRegistration(0, cellsData);
            cells = cellsData != null ? cellsData.getValue() : null;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            LiveData<Boolean> refreshingData = viewModel != null ? viewModel.isRefreshing() : null;
            updateLiveDataRegistration(1, refreshingData);
            // safeUnbox turns a missing Boolean into false, so a null view model or a LiveData
            // without a value leaves the spinner off.
            refreshing = safeUnbox(refreshingData != null ? refreshingData.getValue() : null);
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            // From here on, pull-to-refresh goes to the new view model, or does nothing while it
            // is null.
            refreshListener.viewModel = viewModel;
            this.recyclerView.setStyle(style);
            AppUtils.setQueryListener(this.searchView, queryListener);
            this.searchView.setOnQueryTextFocusChangeListener(focusListener);
            this.searchView.setQueryHint(searchHint);
            AppUtils.tintSearchIcons(this.searchView, tintColor);
            AppUtils.setRefreshColor(this.refreshLayout, tintColor);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // The progress bar shows only until the first list arrives.
            AppUtils.setVisible(this.progressBar, cells == null);
            this.recyclerView.setCells(cells);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            // Set only on a full rebind, because the listener object never changes.
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            this.refreshLayout.setRefreshing(refreshing);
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

    /**
     * Pull-to-refresh reloads the birthdays.
     */
    public static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public BirthdaysViewModel viewModel;

        @Override
        public void onRefresh() {
            if (viewModel != null) {
                viewModel.refresh();
            }
        }
    }
}
