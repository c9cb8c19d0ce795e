/*
 * Binds a search screen to a SearchViewModel. The view model's styles color and configure the app
 * bar, toolbar, search view, grid and root; its searchResults LiveData feeds the grid; and the
 * progress bar's visibility depends on whether results exist, are empty and are still loading.
 * Setters and LiveData callbacks only set bits 0x1–0x8 and request a rebind. executeBindings
 * snapshots and clears them, derives local bits 0x10–0x200 that steer which values it reads, then
 * writes only the views whose inputs changed. The included empty-view binding gets the same view
 * model, lifecycle owner, invalidation and pending-binding checks.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.grid.PagedGridView;
import com.ortec.sciencrew.R;

import app.article.search.SearchViewModel;
import app.grid.CellItem;
import app.grid.spacing.SearchEmptyScreen;
import app.navbar.button.NavigationBarConfig;
import app.navbar.button.DefaultNavigationBar;
import app.ui.AppUtils;
import app.ui.style.TextStyle;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedList;

public class SearchBinding extends SearchBindingBase {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;
    public final SearchEmptyViewBinding searchEmptyBinding;
    public final ProgressBar progressBar;

    static {
        // Sized to seven binding slots; the search_empty_view include sits inside the view in slot
        // 0 and is bound into slot 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0, new String[] {"search_empty_view"}, new int[] {6},
                new int[] {R.layout.search_empty_view});
    }

    public SearchBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                includedLayouts, null));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for loading4 and 1 for searchResults. Views come from the array
        // by index, so a change in layout order or type fails on these casts.
        super(bindingComponent, root, 2, (AppBarLayout) bindings[1], (PagedGridView) bindings[4],
                (Toolbar) bindings[2], (SearchView) bindings[3]);

        appBar.setTag(null);
        grid.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.searchEmptyBinding = (SearchEmptyViewBinding) bindings[6];
        if (this.searchEmptyBinding != null) {
            // Registering the included binding ties its changes and rebinds to this one.
            setContainedBinding(this.searchEmptyBinding);
        }
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        toolbar.setTag(null);
        searchView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SearchViewModel viewModel = this.viewModel;
        // Any of the four bits means results, and possibly loading state, must be re-read.
        long viewModelFlags = dirtyFlags & 0xfL;
        // Stays true when results are missing, so a null list keeps the progress bar visible.
        boolean showLoading = true;
        SearchEmptyScreen style;
        SearchView.OnQueryTextListener queryListener;
        NavigationBarConfig cellStyle;
        String searchHint;
        int searchIconColor;
        int titleColor;
        PagedList<CellItem> gridCells;
        boolean gridCellsMissing;
        int searchBarColor;
        TextStyle searchTextStyle;
        int screenBackgroundColor;
        boolean hasCellStyle;
        int barColor;
        if (viewModelFlags != 0L) {
            // 0xc = viewModel or invalidate-all: only these re-read styles, the query listener and
            // the navigation bar config.
            if ((dirtyFlags & 0xcL) != 0L) {
                if (viewModel != null) {
                    // read viewModel.style
                    style = viewModel.style;
                    // read viewModel.lazyRepository.getValue()
                    queryListener = (SearchView.OnQueryTextListener) viewModel.getLazyRepository();
                    // read viewModel.cellStyle
                    cellStyle = viewModel.getCellStyle();
                } else {
                    queryListener = null;
                    cellStyle = null;
                    style = null;
                }
                if (style != null) {
                    searchBarColor = style.getSearchBarColor();
                    searchHint = (String) style.searchHint.getValue();
                    searchIconColor = style.getSearchIconColor();
                    searchTextStyle = style.getSearchTextStyle();
                    screenBackgroundColor = style.getScreenBackgroundColor();
                } else {
                    searchHint = null;
                    searchIconColor = 0;
                    searchBarColor = 0;
                    searchTextStyle = null;
                    screenBackgroundColor = 0;
                }
                DefaultNavigationBar navigationBar;
                if (cellStyle != null) {
                    // read viewModel.cellStyle.style
                    navigationBar = cellStyle.style;
                } else {
                    navigationBar = null;
                }
                // The app bar is shown only when the view model supplies a NavigationBarConfig.
                hasCellStyle = cellStyle != null;
                TextStyle titleStyle;
                if (navigationBar != null) {
                    barColor = navigationBar.getBarColor();
                    titleStyle = navigationBar.getTitleStyle();
                } else {
                    titleStyle = null;
                    barColor = 0;
                }
                // A missing title style gives title color 0.
                titleColor = titleStyle != null ? titleStyle.color : 0;
            } else {
                searchHint = null;
                searchIconColor = 0;
                queryListener = null;
                cellStyle = null;
                style = null;
                titleColor = 0;
                searchBarColor = 0;
                searchTextStyle = null;
                screenBackgroundColor = 0;
                hasCellStyle = false;
                barColor = 0;
            }
            LiveData<PagedList<CellItem>> searchResults;
            if (viewModel != null) {
                // read viewModel.searchResults
                searchResults = viewModel.getSearchResults();
            } else {
                searchResults = null;
            }
            // searchResults goes into slot 1 so list updates reach onFieldChange; null clears the
            // slot.
            updateLiveDataRegistration(1, searchResults);
            if (searchResults != null) {
                // read viewModel.searchResults.getValue()
                gridCells = searchResults.getValue();
            } else {
                gridCells = null;
            }
            gridCellsMissing = gridCells == null;
            // These bits are local to this pass: 0x80 means the list is null, 0x40 means a list is
            // present.
            if (viewModelFlags != 0L) {
                if (gridCellsMissing) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            gridCells = null;
            gridCellsMissing = false;
            searchHint = null;
            searchIconColor = 0;
            searchBarColor = 0;
            queryListener = null;
            cellStyle = null;
            style = null;
            titleColor = 0;
            searchTextStyle = null;
            screenBackgroundColor = 0;
            hasCellStyle = false;
            barColor = 0;
        }
        long resultsPresentFlag = dirtyFlags & 0x40L;
        boolean gridCellsEmpty;
        if (resultsPresentFlag != 0L) {
            // read viewModel.searchResults.getValue().size() == 0
            gridCellsEmpty = (gridCells != null ? gridCells.size() : 0) == 0;
            if (resultsPresentFlag != 0L) {
                if (gridCellsEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            gridCellsEmpty = false;
        }
        boolean loading;
        // loading4 is read, and registered in slot 0, only when the list is present and empty.
        if ((dirtyFlags & 0x20L) != 0L) {
            LiveData<Boolean> loading4;
            if (viewModel != null) {
                // read viewModel.loading4
                loading4 = viewModel.loading4;
            } else {
                loading4 = null;
            }
            updateLiveDataRegistration(0, loading4);
            // read viewModel.loading4.getValue()
            loading = ViewDataBinding.safeUnbox(loading4 != null ? loading4.getValue() : null);
        } else {
            loading = false;
        }
        // Loading counts only for a present, empty list; in every other case it is forced to
        // false.
        if ((dirtyFlags & 0x40L) == 0L || !gridCellsEmpty) {
            loading = false;
        }
        long progressFlags = dirtyFlags & 0xfL;
        int progressVisibility;
        if (progressFlags != 0L) {
            // progress shows while results are missing, or while an empty result is still loading
            if (!gridCellsMissing) {
                showLoading = loading;
            }
            if (progressFlags != 0L) {
                // Example: a list of 3 gives loading false, showLoading false, bit 0x100 and GONE.
                // A null list keeps showLoading true and VISIBLE. An empty list while loading4
                // holds true is also VISIBLE.
                dirtyFlags |= showLoading ? 0x200L : 0x100L;
            }
            if (!showLoading) {
                progressVisibility = View.GONE;
            } else {
                progressVisibility = View.VISIBLE;
            }
        } else {
            progressVisibility = View.VISIBLE;
        }
        // Styling, listeners and the empty-view model are applied only on viewModel or
        // invalidate-all.
        if ((dirtyFlags & 0xcL) != 0L) {

                AppUtils.setVisible(appBar, hasCellStyle);
                grid.setStyle(style);
                rootLayout.setBackground(new ColorDrawable(screenBackgroundColor));
                searchEmptyBinding.setViewModel(viewModel);
                toolbar.setBackground(new ColorDrawable(barColor));
                AppUtils.bindToolbar(toolbar, cellStyle);
                toolbar.setTitleTextColor(titleColor);
                searchView.setBackground(new ColorDrawable(searchBarColor));
                AppUtils.setQueryListener(searchView, queryListener);
                searchView.setQueryHint(searchHint);
                AppUtils.styleSearchText(searchView, searchTextStyle);
                AppUtils.tintSearchIcons(searchView, searchIconColor);
            }

        // 0xe = results, viewModel or invalidate-all; a loading-only change (0x1) leaves the
        // grid's cells alone.
        if ((dirtyFlags & 0xeL) != 0L) {

                grid.setCells(gridCells);
            }

        // Any of the four bits can change visibility, so the progress bar is updated on each of
        // them.
        if ((dirtyFlags & 0xfL) != 0L) {

                progressBar.setVisibility(progressVisibility);
            }
        // Runs every pass, so the empty view's own changes apply in the same frame.
        searchEmptyBinding.executePendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls: 0 is loading4 and 1 is
        // searchResults.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading4((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchResults((LiveData<PagedList<CellItem>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading4(LiveData<Boolean> viewModelLoading4, int fieldId) {
        // fieldId 0 is a change of the LiveData value as a whole; flag 0x1 re-reads results and
        // loading, without restyling or resetting the grid.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchResults(LiveData<PagedList<CellItem>> viewModelSearchResults, int fieldId) {
        // Flag 0x2 refreshes the grid cells and the progress visibility.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included empty view counts as pending here.
        if (searchEmptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned rather than ORed, since 0x8 alone falls inside every mask
            // used by executeBindings.
            dirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so both layouts rebind fully.
        searchEmptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the empty view's LiveData is observed with the same owner.
        searchEmptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only id accepted; others return false.
        if (2 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in the 0xc and 0xe masks, so a new view model restyles the screen and
            // rebinds the grid.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.loading4
        flag 1 (0x2L): viewModel.searchResults
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
