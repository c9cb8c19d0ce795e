/*
 * Runs the channel index binding on top of StandardGridBinding, which holds the grid view, the
 * coordinator, the refresh layout and the model field. setGridModel and the two LiveData observers
 * set bits in dirtyFlags. executeBindings then turns the model's refreshing state into the refresh
 * indicator, its items into grid cells, and its style into the grid style and refresh colour. One
 * RefreshHandler is created lazily and pointed at the current model. A pull calls refresh on that
 * model, and the indicator follows isRefreshing back through this binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.StandardGridView;

import app.grid.CellItem;
import app.grid.spacing.ChannelsGridLayout;
import app.index.IndexViewModel;
import app.ui.AppUtils;

import java.util.List;

/**
 * Binds the channel index screen (fragment_index): the grid of the index's cells in its grid
 * style, pull-to-refresh, and the included empty state. Dirty bits: 0x1 refreshing, 0x2 items,
 * 0x4 view model, 0x8 invalidate all.
 */
public class FragmentIndexBinding extends StandardGridBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    /**
     * Every bit is set here until the constructor's invalidateAll narrows it to 0x8.
     */
    public long dirtyFlags = -1L;
    public final IndexEmptyViewBinding emptyView;
    /**
     * Built on the first pass that has a model and then kept; afterwards only its model is
     * updated.
     */
    public RefreshHandler refreshHandler;

    static {
        // The empty state is included under the root and bound into slot 3.
        sIncludes.setIncludes(0, new String[]{"index_empty_view"}, new int[]{3},
                new int[]{R.layout.index_empty_view});
    }

    public FragmentIndexBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private FragmentIndexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the refreshing state (0) and the items (1).
        super(bindingComponent, root, 2, (StandardGridView) bindings[2], (CoordinatorLayout) bindings[0],
                (SwipeRefreshLayout) bindings[1]);
        this.gridView.setTag(null);
        this.coordinator.setTag(null);
        this.refresher.setTag(null);
        this.emptyView = (IndexEmptyViewBinding) bindings[3];
        setContainedBinding(this.emptyView);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setGridModel((IndexViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setGridModel(@Nullable IndexViewModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Both watched values are LiveData, which report their changes with field id 0.
        if (fieldId != 0) {
            return false;
        }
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
            // Bits are taken and cleared under the lock, so a change made during the pass is kept
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        IndexViewModel model = this.model;
        // These defaults are what a missing model binds: not refreshing, no items, no style,
        // colour 0 and no refresh listener.
        boolean refreshing = false;
        List<CellItem> items = null;
        ChannelsGridLayout style = null;
        int tintColor = 0;
        RefreshHandler handler = null;

        // 0xd is 0x8, 0x4 and 0x1, so an items-only change (0x2) skips the refreshing state.
        if ((dirtyFlags & 0xdL) != 0L) {
            LiveData<Boolean> refreshingData = model != null ? model.isRefreshing() : null;
            updateLiveDataRegistration(0, refreshingData);
            refreshing = safeUnbox(refreshingData != null ? refreshingData.getValue() : null);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            LiveData<List<CellItem>> itemsData = model != null ? model.getItems() : null;
            updateLiveDataRegistration(1, itemsData);
            items = itemsData != null ? itemsData.getValue() : null;
        }
        // The handler is made or retargeted only when a model exists, so it is never installed
        // without one.
        if ((dirtyFlags & 0xcL) != 0L && model != null) {
            style = model.getStyle();
            tintColor = style.getThemeColor();
            handler = refreshHandler;
            if (handler == null) {
                handler = new RefreshHandler();
                refreshHandler = handler;
            }
            // Retargeting the kept handler sends pulls made after a model switch to the new model.
            handler.model = model;
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            gridView.setStyle(style);
            AppUtils.setRefreshColor(refresher, tintColor);
            // With no model the handler is null, which clears the listener.
            refresher.setOnRefreshListener(handler);
            emptyView.setViewModel(model);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            refresher.setRefreshing(refreshing);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // Null items, from a missing model or before the first value, are passed on as they
            // are.
            gridView.setCells(items);
        }
        executeBindingsOn(emptyView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return emptyView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not or-ed, because 0x8 is in every mask, so the next pass rebinds
            // everything.
            dirtyFlags = 0x8L;
        }
        emptyView.invalidateAll();
        requestRebind();
    }

    /** Asks the index bound last to refresh when the list is pulled down. */
    public static class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
        public IndexViewModel model;

        @Override
        public void onRefresh() {
            // This only starts the refresh; the indicator stops when the model's refreshing
            // LiveData changes and the 0x1 pass calls setRefreshing.
            model.refresh();
        }
    }
}
