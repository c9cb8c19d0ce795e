/*
 * Drives the messenger's conversation list from one MessengerViewModel. Its paged cells and its
 * loading flag are observed as local fields 0 and 1, and their change callbacks set dirty bits
 * that executeBindings turns into list, progress and refresh updates. Replacing the view model
 * rebinds everything that depends on it: the row style, a fresh ItemTouchHelper built from the
 * model's adapter, and the two included bindings, which then run their own pending bindings at the
 * end of each pass. The lifecycle owner, pending state and invalidation are passed on to both
 * includes.
 */
package app.ui.binding;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.ProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedRowsView;

import app.grid.CellItem;
import app.grid.SwipeActionCallback;
import app.grid.spacing.RowsLayout;
import app.group.viewmodel.MessengerViewModel;
import app.ui.AppUtils;

/**
 * Binds the conversation list of the messenger (messenger_master): the rows of the view model's
 * conversations in its list style, where a conversation is deleted by swiping it away, a progress
 * indicator while the conversations load, the included empty state, and the collapsing bar (which
 * shows the view model's bar state); pulling the list down refreshes the conversations. Dirty bits: 0x1 cells, 0x2 loading, 0x4 view model, 0x8
 * invalidate all.
 */
public class MessengerMasterBinding2 extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x8; it is
     * read and written only under the instance lock.
     */
    public long dirtyFlags = -1L;
    public final CoordinatorLayout rootLayout;
    public final PagedRowsView conversationsGrid;
    public final ProgressBar progressBar;
    public final CardContentBinding emptyView;
    public final ToolbarBinding toolbarBinding;
    public final SwipeRefreshLayout refreshLayout;
    @Bindable
    @Nullable
    protected MessengerViewModel viewModel;
    // The swipe handling attached to the rows for the view model bound last, if any.
    private ItemTouchHelper swipeHelper;

    static {
        // The empty state and the bar are included under the root and bound into slots 3 and 4.
        sIncludes.setIncludes(0, new String[]{"messenger_empty_view", "default_collapsing_navbar"}, new int[]{3, 4},
                new int[]{R.layout.messenger_empty_view, R.layout.default_collapsing_navbar});
    }

    public MessengerMasterBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots: root, grid, progress bar, the two includes at 3 and 4, and the refresh
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    private MessengerMasterBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the conversation cells (0) and the loading state (1).
        super(bindingComponent, root, 2);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.conversationsGrid = (PagedRowsView) bindings[1];
        this.conversationsGrid.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.emptyView = (CardContentBinding) bindings[3];
        // Marks the include as contained in this binding, so its rebinds run inside this binding's
        // passes.
        setContainedBinding(this.emptyView);
        this.toolbarBinding = (ToolbarBinding) bindings[4];
        setContainedBinding(this.toolbarBinding);
        this.refreshLayout = (SwipeRefreshLayout) bindings[5];
        this.refreshLayout.setTag(null);
        // The listener reads the field at refresh time, so it follows later setViewModel calls;
        // with no view model a pull calls nothing.
        this.refreshLayout.setOnRefreshListener(() -> {
            if (this.viewModel != null) this.viewModel.refresh();
        });
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public MessengerViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 belongs to this layout.
        if (2 == variableId) {
            setViewModel((MessengerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MessengerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include observes its LiveData only while it has a lifecycle owner, so the owner is
        // passed down to both.
        emptyView.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A LiveData change arrives with fieldId 0 for the whole value; any other field id is
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 for
        // the cells, 1 for the loading flag.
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
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MessengerViewModel viewModel = this.viewModel;
        PagedList<CellItem> cells = null;
        boolean loading = false;
        RowsLayout cellStyle = null;
        SwipeActionCallback swipeCallback = null;

        // Mask 0xd covers cells, view model and full refresh. Registering again here moves the
        // observer to the new model's LiveData and drops the one for the old model.
        if ((dirtyFlags & 0xdL) != 0L) {
            // The conversation cells are a subtype of CellItem; the rows only read them.
            LiveData<? extends PagedList<? extends CellItem>> cellsData = viewModel != null ? viewModel.getCellItems() : null;
            updateLiveDataRegistration(0, cellsData);
            // Without a model, or before the first page is loaded, cells stays null.
            cells = cellsData != null ? (PagedList<CellItem>) cellsData.getValue() : null;
        }
        // Mask 0xe covers loading, view model and full refresh. Example: a loading change alone
        // (0x2) skips the cells block, so the list is not reset.
        if ((dirtyFlags & 0xeL) != 0L) {
            LiveData<Boolean> loadingData = viewModel != null ? viewModel.isLoading() : null;
            updateLiveDataRegistration(1, loadingData);
            // safeUnbox turns a missing value into false, so the progress bar stays hidden until
            // the model reports loading.
            loading = safeUnbox(loadingData != null ? loadingData.getValue() : null);
        }
        // Mask 0xc: the style and the swipe callback change only with the view model.
        if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
            cellStyle = viewModel.getCellStyle();
            swipeCallback = viewModel.getAdapter();
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // With no view model, the style is set to null, no swipe helper is attached, and both
            // includes get a null model.
            conversationsGrid.setStyle(cellStyle);
            // The previous view model's swipe handling is detached before the new one is
            // attached.
            if (swipeHelper != null) {
                swipeHelper.attachToRecyclerView(null);
                swipeHelper = null;
            }
            if (swipeCallback != null) {
                // A new helper is built each time because an ItemTouchHelper is tied to the
                // callback it was created with.
                swipeHelper = new ItemTouchHelper(swipeCallback);
                swipeHelper.attachToRecyclerView(conversationsGrid);
            }
            emptyView.setViewModel(viewModel);
            toolbarBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            conversationsGrid.setCells(cells);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // The progress bar and the pull spinner follow the same flag, so a spinner started by
            // a pull stops once loading turns false.
            AppUtils.setVisible(progressBar, loading);
            refreshLayout.setRefreshing(loading);
        }
        // Runs the includes' pending bindings in this same pass, after their view models were set
        // above.
        executeBindingsOn(emptyView);
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Counts as pending while this binding or either include has work left.
        return emptyView.hasPendingBindings() || toolbarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed, because 0x8 lies in every mask used (0xd, 0xe, 0xc) and
            // so rebinds everything.
            dirtyFlags = 0x8L;
        }
        emptyView.invalidateAll();
        toolbarBinding.invalidateAll();
        requestRebind();
    }
}
