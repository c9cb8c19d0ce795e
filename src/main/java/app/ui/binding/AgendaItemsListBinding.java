/*
 * Drives the agenda list screen from an AgendaItemsListViewModel. setViewModel and two observed
 * LiveData values, the paged items in local slot 0 and the refreshing flag in slot 1, set dirty
 * bits, and executeBindings then updates only the views tied to the bits that changed. The
 * included empty view gets the same view model and is bound in the same pass through
 * executeBindingsOn; invalidation, pending checks and the lifecycle owner are also passed on to
 * it. One RefreshListener is attached once and follows the current view model through its field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedRowsView;

import app.channel.AgendaItemsListViewModel;
import app.grid.CellItem;
import app.grid.spacing.EmptyStateLayout;
import app.ui.AppUtils;

/**
 * Binds an AgendaItemsListViewModel to the paged agenda rows, the pull-to-refresh state and the
 * progress bar, and hands it on to the included empty view. Dirty bits: 0x1 paged items, 0x2
 * refreshing, 0x4 view model, 0x8 full rebind.
 */
public class AgendaItemsListBinding extends AgendaItemsListBaseBinding {
    /**
     * Five slots; agenda_empty_view is included under the root (slot 0) and bound into slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;
    /**
     * Created once per binding; only its viewModel field changes, so the swipe layout never needs
     * a new listener.
     */
    public final RefreshListener refreshListener = new RefreshListener();

    static {
        sIncludes.setIncludes(0, new String[]{"agenda_empty_view"}, new int[]{4},
                new int[]{R.layout.agenda_empty_view});
    }

    public AgendaItemsListBinding(DataBindingComponent bindingComponent, View root) {
        // There is no sViewsWithIds, so all five slots come from binding tags or from the include;
        // slot 4 receives the empty view's binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private AgendaItemsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the paged items and slot 1 for the refreshing flag.
        super(bindingComponent, root, 2, (LinearLayout) bindings[0], (SwipeRefreshLayout) bindings[1],
                (PagedRowsView) bindings[2], (ProgressBar) bindings[3], (AgendaEmptyViewBinding) bindings[4]);
        this.container.setTag(null);
        this.refreshLayout.setTag(null);
        this.rowsView.setTag(null);
        this.progressBar.setTag(null);
        // Registers the included binding as a child, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.emptyView);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (2 == variableId) {
            setViewModel((AgendaItemsListViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AgendaItemsListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the empty view's own LiveData registration is observed with the same
        // lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value notifications count; the local field id then picks the bit, 0x1 for
        // items and 0x2 for refreshing.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AgendaItemsListViewModel viewModel = mViewModel;
        EmptyStateLayout style = null;
        PagedList<CellItem> items = null;
        boolean refreshing = false;
        // 0xc is view model or full rebind, so a bare items or refreshing change never reloads the
        // style.
        if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
            style = viewModel.getCellStyle();
        }
        // 0xd adds the items bit; re-registering here moves slot 0 to the new view model's
        // LiveData whenever the view model changes.
        if ((dirtyFlags & 0xdL) != 0L) {
            LiveData<PagedList<CellItem>> itemsData = viewModel != null ? viewModel.getPagedItems() : null;
            updateLiveDataRegistration(0, itemsData);
            items = itemsData != null ? itemsData.getValue() : null;
        }
        // 0xe adds the refreshing bit, and the value is read from the view model's getVisible
        // LiveData.
        if ((dirtyFlags & 0xeL) != 0L) {
            LiveData<Boolean> refreshingData = viewModel != null ? viewModel.getVisible() : null;
            updateLiveDataRegistration(1, refreshingData);
            // safeUnbox turns a null or unset value into false, so with no view model the layout
            // is told it is not refreshing.
            refreshing = safeUnbox(refreshingData != null ? refreshingData.getValue() : null);
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            // Keeps the shared listener pointed at the current view model; with null, a pull does
            // nothing.
            refreshListener.viewModel = viewModel;
            this.rowsView.setStyle(style);
            // Only marks the empty view dirty; its views update when executeBindingsOn runs at the
            // end of this pass.
            this.emptyView.setViewState(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // The progress bar shows until the first page arrives.
            AppUtils.setVisible(this.progressBar, items == null);
            // Worked case: with no view model or no first page, items is null, so the bar is
            // visible and the rows get null; when a page arrives, bit 0x1 alone hides the bar and
            // sets the cells.
            this.rowsView.setCells(items);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            // Only the full-rebind bit attaches the listener, so this happens on the first pass
            // and after invalidateAll, not on every view-model change.
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // For example, when the refreshing LiveData posts false after a refresh, onFieldChange
            // sets 0x2, and only the refreshing read and this call run.
            this.refreshLayout.setRefreshing(refreshing);
        }
        // Runs the empty view's pending work now, after setViewState above, so both bindings show
        // the same view model in one pass.
        executeBindingsOn(this.emptyView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        return this.emptyView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x8, which every mask above includes; the empty view is also
            // invalidated, so both bindings rebind fully.
            mDirtyFlags = 0x8L;
        }
        this.emptyView.invalidateAll();
        requestRebind();
    }

    /**
     * Pull-to-refresh starts a full refresh of the agenda's channel.
     */
    public static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public AgendaItemsListViewModel viewModel;

        @Override
        public void onRefresh() {
            // Does nothing until a pass has assigned a non-null view model.
            if (viewModel != null) {
                viewModel.refresh();
            }
        }
    }
}
