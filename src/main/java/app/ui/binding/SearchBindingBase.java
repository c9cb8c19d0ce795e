/*
 * Abstract data binding base for the search screen: it holds the app bar, toolbar, search view and
 * paged results grid, plus a SearchViewModel variable that the subclass stores through
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.grid.PagedGridView;

import app.article.search.SearchViewModel;

/**
 * Search screen: app bar, results grid, toolbar and search view, bound to a SearchViewModel (variable 2).
 */
public abstract class SearchBindingBase extends ViewDataBinding {

    // views
    public final AppBarLayout appBar;
    public final PagedGridView grid;
    public final Toolbar toolbar;
    public final SearchView searchView;

    // variables
    @Bindable
    protected SearchViewModel viewModel;

    /**
     * Views are kept exactly as passed; localFieldCount is handed to the superclass for its
     * observed slots.
     */
    protected SearchBindingBase(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar,
            PagedGridView grid, Toolbar toolbar, SearchView searchView) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.grid = grid;
        this.toolbar = toolbar;
        this.searchView = searchView;
    }

    /**
     * Returns the stored field directly, null until a view model has been stored.
     */
    @Nullable
    public SearchViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable SearchViewModel viewModel);
}
