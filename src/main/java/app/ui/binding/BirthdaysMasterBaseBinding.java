/*
 * Declares the views of the birthdays screen (container, search view, swipe refresh layout, paged
 * rows view and progress bar) and the nullable view model slot. BirthdaysMasterBinding extends it:
 * it fills these views from the mapped layout and implements setViewModel, which writes mViewModel
 * and marks it dirty for the next rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.grid.PagedRowsView;

import app.obvavex.birthdays.BirthdaysViewModel;

/**
 * The birthdays list: a search field over paged profile rows with pull-to-refresh. The view model
 * is variable 2.
 */
public abstract class BirthdaysMasterBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final PagedRowsView recyclerView;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Read by getViewModel and by the subclass's executeBindings; with null, the bound views get
     * null listeners, a null list and no refresh indicator.
     */
    @Bindable
    @Nullable
    protected BirthdaysViewModel mViewModel;

    protected BirthdaysMasterBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, SearchView searchView, SwipeRefreshLayout refreshLayout,
            PagedRowsView recyclerView, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.searchView = searchView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    /**
     * Returns the last model set, or null before any is set.
     */
    @Nullable
    public BirthdaysViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable BirthdaysViewModel viewModel);
}
