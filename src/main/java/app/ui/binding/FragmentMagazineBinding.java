/*
 * Runs the magazine binding. setViewModel and two LiveData observers, the paged cells and the
 * loading flag, set bits in dirtyFlags; executeBindings then applies the parts those bits select
 * to the paged grid, the progress bar, the refresh layout and two included bindings. The view
 * model's style supplies the grid style and the refresh colour. The same view model goes to the
 * empty view and the navigation bar, which share this binding's lifecycle owner, invalidation and
 * flush. A pull goes to a kept RefreshHandler, which runs the refresh coroutine in the view
 * model's scope and then stops the indicator itself, since no bound value drives it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedGridView;

import app.content.magazine.MagazineRefreshCoroutineKt;
import app.content.magazine.MagazineViewModel;
import app.grid.CellItem;
import app.grid.spacing.EmptyStateLayout;
import app.ui.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Binds a magazine (fragment_magazine): the paged grid of the magazine's cells in its style,
 * pull-to-refresh (which refreshes the channel), a progress indicator while the first page loads,
 * the included empty state and the included navigation bar (the view model's state). Dirty bits:
 * 0x1 cells, 0x2 loading, 0x4 view model, 0x8 invalidate all.
 */
public class FragmentMagazineBinding extends ViewDataBinding {
    /**
     * Six slots: four tagged views at 0 to 3 and the two includes at 4 and 5.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    /**
     * Every bit is set here until the constructor's invalidateAll narrows it to 0x8.
     */
    public long dirtyFlags = -1L;
    public final CoordinatorLayout rootLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final PagedGridView articleGrid;
    public final ProgressBar progressBar;
    public final MagazineEmptyViewBinding emptyView;
    public final ToolbarBinding navbar;
    @Bindable
    @Nullable
    protected MagazineViewModel viewModel;
    /**
     * Created on the first pass that has a view model and then reused; afterwards only its
     * viewModel field changes.
     */
    public RefreshHandler refreshHandler;

    static {
        // The empty state and the navigation bar are included under the root, bound into slots 4
        // and 5.
        sIncludes.setIncludes(0, new String[]{"magazine_empty_view", "default_collapsing_navbar"}, new int[]{4, 5},
                new int[]{R.layout.magazine_empty_view, R.layout.default_collapsing_navbar});
    }

    public FragmentMagazineBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    private FragmentMagazineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the cells (0) and the loading state (1).
        super(bindingComponent, root, 2);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Each view's binding tag was needed only to find the view, so it is cleared once the view
        // is held.
        this.rootLayout.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.articleGrid = (PagedGridView) bindings[2];
        this.articleGrid.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.emptyView = (MagazineEmptyViewBinding) bindings[4];
        // Registered as child bindings, so their rebind requests go through this binding.
        setContainedBinding(this.emptyView);
        this.navbar = (ToolbarBinding) bindings[5];
        setContainedBinding(this.navbar);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentMagazineBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates fragment_magazine and builds its binding; attachToRoot is
        // passed on unchanged.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_magazine, root, attachToRoot);
    }

    @Nullable
    public MagazineViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((MagazineViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MagazineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The field is set before the bit, so the pass that sees 0x4 reads the new view model.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
        navbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Both watched values are LiveData, which report their changes with field id 0; other ids
        // are ignored.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MagazineViewModel viewModel = this.viewModel;
        PagedList<CellItem> cells = null;
        boolean showProgress = false;
        EmptyStateLayout style = null;
        int tintColor = 0;
        RefreshHandler handler = null;

        // 0xf is every bit: the cells and the loading flag are read together on any change,
        // because the progress decision needs both.
        if ((dirtyFlags & 0xfL) != 0L) {
            LiveData<PagedList<CellItem>> cellsData = viewModel != null ? viewModel.getCells() : null;
            updateLiveDataRegistration(0, cellsData);
            cells = cellsData != null ? cellsData.getValue() : null;
            LiveData<Boolean> loadingData = viewModel != null ? viewModel.isLoading() : null;
            updateLiveDataRegistration(1, loadingData);
            // A null value counts as not loading. For example, loading with 20 cells shows no
            // indicator, while loading with null or empty cells shows it.
            boolean loading = safeUnbox(loadingData != null ? loadingData.getValue() : null);
            // The indicator covers only an empty grid, so loading further pages does not hide
            // the cells already shown.
            showProgress = loading && (cells == null || cells.isEmpty());
        }
        // Style, colour and handler are resolved only for a new view model or a full rebind, and
        // only if one exists; otherwise the defaults above (null style, colour 0, no handler) are
        // bound.
        if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
            style = viewModel.getStyle();
            tintColor = style.getThemeColor();
            handler = refreshHandler;
            if (handler == null) {
                handler = new RefreshHandler(refreshLayout);
                refreshHandler = handler;
            }
            // Retargeting the kept handler means a pull made after a view model switch refreshes
            // the new one.
            handler.viewModel = viewModel;
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            articleGrid.setStyle(style);
            AppUtils.setRefreshColor(refreshLayout, tintColor);
            refreshLayout.setOnRefreshListener(handler);
            emptyView.setViewModel(viewModel);
            navbar.setViewModel(viewModel);
        }
        // 0xd leaves out 0x2, so a loading-only change doesn't hand the cells to the grid again.
        if ((dirtyFlags & 0xdL) != 0L) {
            articleGrid.setCells(cells);
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            AppUtils.setVisible(progressBar, showProgress);
        }
        // Both includes are flushed in this pass, after they received the view model above.
        executeBindingsOn(emptyView);
        executeBindingsOn(navbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either include also counts.
        return emptyView.hasPendingBindings() || navbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not or-ed, because 0x8 is part of every mask, so everything is rebound.
            dirtyFlags = 0x8L;
        }
        emptyView.invalidateAll();
        navbar.invalidateAll();
        requestRebind();
    }

    /**
     * Refreshes the channel of the magazine bound last when the grid is pulled down, and stops
     * the refresh indicator once that is done.
     */
    public static class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * The indicator this handler stops, fixed at construction; the binding creates the handler
         * with its own refresh layout.
         */
        public final SwipeRefreshLayout refreshLayout;
        public MagazineViewModel viewModel;

        public RefreshHandler(SwipeRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
        }

        @Override
        public void onRefresh() {
            // Copied to a final local so the coroutine uses the view model bound at the time of
            // the pull, even if the field is retargeted while it runs.
            final MagazineViewModel viewModel = this.viewModel;
            // Launched in the view model's viewModelScope with no extra context and the default
            // start, so it is scheduled at once and is cancelled along with that scope.
            Job job = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> MagazineRefreshCoroutineKt.magazineRefreshCoroutine(viewModel, continuation));
            // The completion handler runs once the job ends for any reason (success, failure or
            // cancellation), possibly off the main thread; posting to the refresh layout moves
            // setRefreshing(false) onto its UI thread.
            job.invokeOnCompletion(cause -> {
                refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                // The Kotlin function type needs a return value, and Unit stands for none.
                return Unit.INSTANCE;
            });
        }
    }
}
