/*
 * Resolves the bookmarks layout into the search, rows and coordinator views held by the base
 * class, then keeps them in step with a BookmarkViewModel through bits in mDirtyFlags. Setting the
 * view model marks 0x2, a new page list in the observed cells LiveData marks 0x1, and
 * executeBindings applies only the blocks those bits reach. A new view model replaces the search
 * listener, hint, icon tint, row style and swipe helper. It is also passed on to the included
 * empty view, whose pending work runs in the same pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedRowsView;

import app.bookmarks.BookmarkViewModel;
import app.grid.CellItem;
import app.grid.SwipeActionCallback;
import app.grid.spacing.BookmarksLayout;
import app.ui.AppUtils;
import app.ui.style.StyleKey;

/**
 * Binds a BookmarkViewModel to the bookmarks screen: the search field filters the list through
 * the view model's query listener, the paged rows show the bookmarks and a swipe deletes one; the
 * included empty view gets the same view model. Dirty bits: 0x1 cells, 0x2 view model, 0x4 full
 * rebind.
 */
public class FragmentBookmarksBinding extends SearchBinding2 {
    /**
     * Four slots; bookmarks_empty_view is included under the root and bound into slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    /**
     * Every read and write takes the lock on this. The constructor's invalidateAll replaces the
     * all-ones start value with 0x4.
     */
    public long mDirtyFlags = -1L;
    public final BookmarksEmptyViewBinding emptyView;
    // Attaches the view model's swipe-to-delete callback to the rows.
    public ItemTouchHelper swipeHelper;

    static {
        sIncludes.setIncludes(0, new String[]{"bookmarks_empty_view"}, new int[]{3},
                new int[]{R.layout.bookmarks_empty_view});
    }

    public FragmentBookmarksBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 coordinator, 1 search view, 2 rows view, 3 the included empty view's
        // binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    /**
     * Passes one local field, for the cells LiveData. The base class takes the views in its own
     * order, so slot 2 comes first.
     */
    private FragmentBookmarksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The layout has no content ConstraintLayout: the rows sit directly in the coordinator.
        super(bindingComponent, root, 1, (PagedRowsView) bindings[2], (ConstraintLayout) null,
                (CoordinatorLayout) bindings[0], (SearchView) bindings[1]);
        this.coordinator.setTag(null);
        this.searchView.setTag(null);
        this.rowsView.setTag(null);
        this.emptyView = (BookmarksEmptyViewBinding) bindings[3];
        // Lets the empty view's own pending changes run in this binding's passes.
        setContainedBinding(this.emptyView);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable 2, the view model, is accepted; other ids return false.
        if (2 == variableId) {
            setViewModel((BookmarkViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BookmarkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the cells LiveData; fieldId 0 means its value as a whole changed.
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
            // Copy and clear under the lock, so a change marked during the pass survives for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BookmarkViewModel viewModel = this.viewModel;
        BookmarksLayout style = null;
        SearchView.OnQueryTextListener queryListener = null;
        SwipeActionCallback swipeCallback = null;
        String searchHint = null;
        int tintColor = 0;
        PagedList<CellItem> cells = null;
        // All values stay at their defaults when the view model is null. The 0x6 block below then
        // clears the style, listener, hint, tint and swipe helper.
        if ((dirtyFlags & 0x6L) != 0L && viewModel != null) {
            style = viewModel.style;
            // The view model's lazy adapter is its debounced query listener.
            queryListener = (SearchView.OnQueryTextListener) viewModel.adapter.getValue();
            swipeCallback = viewModel.cellAdapter;
            // Hint and tint come only from a non-null style; otherwise the hint is null and the
            // tint 0.
            if (style != null) {
                searchHint = (String) style.searchHint.getValue();
                tintColor = style.resolveColor(StyleKey.ICON_COLOR);
            }
        }
        // 0x7 includes the view model bit, so a new model registers slot 0 to its cells even if no
        // page list arrived.
        if ((dirtyFlags & 0x7L) != 0L) {
            LiveData<PagedList<CellItem>> cellsData = viewModel != null ? viewModel.cells : null;
            updateLiveDataRegistration(0, cellsData);
            cells = cellsData != null ? cellsData.getValue() : null;
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            this.rowsView.setStyle(style);
            AppUtils.setQueryListener(this.searchView, queryListener);
            this.searchView.setQueryHint(searchHint);
            AppUtils.tintSearchIcons(this.searchView, tintColor);
            // The old helper is detached first so two helpers never act on the rows. A null
            // callback leaves none attached.
            if (swipeHelper != null) {
                swipeHelper.attachToRecyclerView(null);
                swipeHelper = null;
            }
            if (swipeCallback != null) {
                swipeHelper = new ItemTouchHelper(swipeCallback);
                swipeHelper.attachToRecyclerView(this.rowsView);
            }
            this.emptyView.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // A null list is passed through, so a missing view model empties the rows.
            this.rowsView.setCells(cells);
        }
        // Runs the empty view's pending bindings in this pass.
        executeBindingsOn(this.emptyView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending while the empty view still has work, even when this binding has no bits set.
        return this.emptyView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone reaches every block, since 0x6 and 0x7 include it. The empty view is
            // invalidated too, so it rebinds in full.
            mDirtyFlags = 0x4L;
        }
        this.emptyView.invalidateAll();
        requestRebind();
    }
}
