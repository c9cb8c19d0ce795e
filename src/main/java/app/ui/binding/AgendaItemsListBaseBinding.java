/*
 * Abstract base of the agenda list binding. It holds the five bound parts of the layout, with the
 * included empty view kept as its own binding, plus the bindable view model. Storing the view
 * model and rebinding are left to the subclass through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.grid.PagedRowsView;

import app.channel.AgendaItemsListViewModel;

/**
 * The agenda list: paged rows under pull-to-refresh, a progress bar and the included empty view.
 * The view model is variable 2.
 */
public abstract class AgendaItemsListBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final PagedRowsView rowsView;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * A nested binding rather than a view; AgendaItemsListBinding drives its rebinds and passes it
     * the lifecycle owner.
     */
    @NonNull
    public final AgendaEmptyViewBinding emptyView;
    @Bindable
    @Nullable
    protected AgendaItemsListViewModel mViewModel;

    protected AgendaItemsListBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, SwipeRefreshLayout refreshLayout, PagedRowsView rowsView,
            ProgressBar progressBar, AgendaEmptyViewBinding emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.rowsView = rowsView;
        this.progressBar = progressBar;
        this.emptyView = emptyView;
    }

    @Nullable
    public AgendaItemsListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * AgendaItemsListBinding implements this by storing the value, setting dirty bit 0x4,
     * notifying variable 2 and requesting a rebind.
     */
    public abstract void setViewModel(@Nullable AgendaItemsListViewModel viewModel);

    /**
     * The name the phone layout's binding uses for setViewModel.
     */
    public void setModel(@Nullable AgendaItemsListViewModel model) {
        // Only forwards, so it has exactly the effects of setViewModel, including the rebind.
        setViewModel(model);
    }
}
