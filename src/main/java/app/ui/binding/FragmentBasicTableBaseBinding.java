/*
 * Declares the views of the settings table screen and its one bindable view model. A concrete
 * subclass resolves the views from the inflated layout and passes them to the constructor. It also
 * implements setViewModel so that setting the model schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.engine.table.TableView;

import app.settings.BasicTableViewModel;

/**
 * A settings table screen: the collapsing bar over the table in a pull-to-refresh layout, and a
 * progress bar. The view model is variable 2.
 */
public abstract class FragmentBasicTableBaseBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout container;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TableView recyclerView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    /**
     * Read by the subclass's executeBindings on every pass. Null is allowed; the subclass then
     * shows the progress bar and a transparent background.
     */
    @Bindable
    @Nullable
    protected BasicTableViewModel mViewModel;

    /**
     * localFieldCount is the number of observed slots the subclass watches (it passes two: the
     * sections and the refresh status). The views arrive already resolved from the mapped layout.
     */
    protected FragmentBasicTableBaseBinding(Object bindingComponent, View root, int localFieldCount,
            CoordinatorLayout container, SwipeRefreshLayout refreshLayout, TableView recyclerView,
            ProgressBar progressBar, ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
    }

    @Nullable
    public BasicTableViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations must mark the binding dirty and request a rebind, or the views keep showing
     * the old model.
     */
    public abstract void setViewModel(@Nullable BasicTableViewModel viewModel);
}
