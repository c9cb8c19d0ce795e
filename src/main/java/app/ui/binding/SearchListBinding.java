/*
 * Drives a searchable paged list from an ObvaVexViewModel. Four LiveData values (search text,
 * refreshing state, section header and cells) are observed as local fields 0 to 3, and their
 * values, together with the view model's style, are pushed into the mapped views and into two
 * included bindings. setViewModel and the onFieldChange handlers set bits in pendingFlags and
 * request a rebind. executeBindings takes and clears those bits, derives a value only when a bit
 * that feeds it is set, and updates only the views whose inputs changed. refreshListener is built
 * with this binding as its callback, and onIndexChanged asks the view model to refresh.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.grid.PagedRowsView;
import com.ortec.sciencrew.R;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

import app.grid.CellItem;
import app.obvavex.ObvaVexViewModel;
import app.profile.list.ProfileListScreen;
import app.ui.AppUtils;
import app.ui.listener.RefreshListener;
import app.ui.style.TextStyle;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a ObvaVexViewModel to a search field, paged rows with a fast scroller,
 * pull-to-refresh and two includes: a collapsing navbar and an empty view.
 */
public class SearchListBinding extends SearchListBindingBase implements RefreshListener.Callback {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CoordinatorLayout coordinator;
    @Nullable
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final ConstraintLayout contentLayout;
    @Nullable
    public final ObvavexEmptyViewBinding emptyBinding;
    @NonNull
    public final ProgressBar progress;
    // Listeners
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Sized for all twelve mapped view slots; only slots 10 and 11 receive included bindings.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(12);
    // Bits 0-3: observed LiveData fields, bit 4: view model, bit 5: full rebind,
    // higher bits: intermediate results of the search view visibility expression
    public long pendingFlags;

    static {
        // The collapsing navbar is included under the coordinator in slot 1 and binds into slot
        // 10. The empty view is included under the content layout in slot 2 and binds into slot
        // 11.
        INCLUDES.setIncludes(1, new String[]{"default_collapsing_navbar"},
                new int[]{10},
                new int[]{R.layout.default_collapsing_navbar});
        INCLUDES.setIncludes(2, new String[]{"obvavex_empty_view"},
                new int[]{11},
                new int[]{R.layout.obvavex_empty_view});
    }

    /**
     * Base-class views come from slots 3 to 8, and the remaining views and both includes are read
     * below. Four local fields are reserved for the observed LiveData. setTag(null) clears each
     * view's layout tag once the view has been mapped.
     */
    private SearchListBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 4
                , (FastScrollerView) _bindings[7]
                , (FastScrollerThumbView) _bindings[8]
                , (PagedRowsView) _bindings[5]
                , (SearchView) _bindings[3]
                , (TextView) _bindings[6]
                , (SwipeRefreshLayout) _bindings[4]);
        // Every bit stays set until invalidateAll, at the end of the constructor, narrows
        // pendingFlags to the full-rebind bit 0x20.
        pendingFlags = -1L;
        this.fastScroller.setTag(null);
        this.fastScrollerThumb.setTag(null);
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.coordinator = (CoordinatorLayout) _bindings[1];
        this.coordinator.setTag(null);
        this.toolbarBinding = (ToolbarBinding) _bindings[10];
        setContainedBinding(this.toolbarBinding);
        this.contentLayout = (ConstraintLayout) _bindings[2];
        this.contentLayout.setTag(null);
        this.emptyBinding = (ObvavexEmptyViewBinding) _bindings[11];
        setContainedBinding(this.emptyBinding);
        this.progress = (ProgressBar) _bindings[9];
        this.progress.setTag(null);
        this.rowsView.setTag(null);
        this.searchView.setTag(null);
        this.titleView.setTag(null);
        this.refreshLayout.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        // Listeners
        refreshListener = new RefreshListener(this, 1);
        invalidateAll();
    }

    public SearchListBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 12, INCLUDES, null));
    }

    @Override
    public void executeBindings() {
        long flags;
        // Flags are taken and cleared under the lock, so a LiveData change that arrives during the
        // view updates sets new bits for another pass instead of being lost.
        synchronized (this) {
            flags = pendingFlags;
            pendingFlags = 0L;
        }
        ObvaVexViewModel viewModel = mViewModel;
        String searchText = null;
        boolean searchVisible = false;
        ProfileListScreen style;
        View.OnFocusChangeListener focusListener;
        boolean refreshing;
        String sectionHeader;
        boolean backendSearchEnabled;
        LiveData<PagedList<CellItem>> cellsData;
        PagedList<CellItem> cells;
        int progressVisibility;
        SearchView.OnQueryTextListener queryListener;
        int searchBackgroundColor;
        String searchHint;
        int tintColor;
        TextStyle searchTextStyle;
        TextStyle sectionHeaderStyle;
        // 0x3f covers the four observed fields, the view model bit and the full-rebind bit. If
        // none of them is set, every derived value keeps its default.
        if ((0x3fL & flags) != 0L) {
            // Style and both search listeners depend only on the view model itself, so they are
            // re-read only under mask 0x30 (view model or full rebind).
            if ((flags & 0x30L) != 0L) {
                if (viewModel != null) {
                    style = viewModel.getStyle();
                    focusListener = viewModel.getOnFocusChangeListener();
                    queryListener = viewModel.getOnQueryTextListener();
                } else {
                    style = null;
                    focusListener = null;
                    queryListener = null;
                }
                if (style != null) {
                    searchBackgroundColor = style.getSearchBackgroundColor();
                    searchHint = style.getSearchHint();
                    tintColor = style.getTintColor();
                    searchTextStyle = style.getSearchTextStyle();
                    sectionHeaderStyle = style.getSectionHeaderStyle();
                } else {
                    // Without a style, colors fall back to 0, which is a fully transparent ARGB
                    // value, and the text styles fall back to null.
                    searchBackgroundColor = 0;
                    tintColor = 0;
                    searchHint = null;
                    searchTextStyle = null;
                    sectionHeaderStyle = null;
                }
            } else {
                searchBackgroundColor = 0;
                tintColor = 0;
                style = null;
                focusListener = null;
                queryListener = null;
                searchHint = null;
                searchTextStyle = null;
                sectionHeaderStyle = null;
            }
            // Mask 0x32 adds bit 1, so a new refreshing value is read without recomputing style.
            // Registering local field 1 replaces whatever LiveData was observed there before, so
            // the observer follows a swapped view model.
            if ((flags & 0x32L) != 0L) {
                LiveData<Boolean> refreshingData;
                if (viewModel != null) {
                    refreshingData = viewModel.isRefreshing();
                } else {
                    refreshingData = null;
                }
                updateLiveDataRegistration(1, refreshingData);
                // safeUnbox turns a missing LiveData or a null value into false.
                refreshing = ViewDataBinding.safeUnbox(refreshingData != null ? refreshingData.getValue() : null);
            } else {
                refreshing = false;
            }
            if ((flags & 0x34L) != 0L) {
                LiveData<String> sectionHeaderData;
                if (viewModel != null) {
                    sectionHeaderData = viewModel.getSectionHeaderText();
                } else {
                    sectionHeaderData = null;
                }
                updateLiveDataRegistration(2, sectionHeaderData);
                if (sectionHeaderData != null) {
                    sectionHeader = sectionHeaderData.getValue();
                } else {
                    sectionHeader = null;
                }
            } else {
                sectionHeader = null;
            }
            // Bits 0, 3, 4 and 5 all feed search visibility, so backend search is re-read for any
            // of them. The result is recorded as bit 0x80 (enabled) or bit 0x40 (disabled, so the
            // cells must be checked).
            long enabledFlags = flags & 0x39L;
            if (enabledFlags != 0L) {
                if (viewModel != null) {
                    backendSearchEnabled = viewModel.isBackendSearchEnabled();
                } else {
                    backendSearchEnabled = false;
                }
                if (enabledFlags != 0L) {
                    if (backendSearchEnabled) {
                        flags |= 0x80L;
                    } else {
                        flags |= 0x40L;
                    }
                }
            } else {
                backendSearchEnabled = false;
            }
            // Cells are read when they change, when the view model changes or on a full rebind.
            // The progress bar shows while the list is null and is hidden once any list arrives,
            // even an empty one.
            long cellsFlags = flags & 0x38L;
            if (cellsFlags != 0L) {
                if (viewModel != null) {
                    cellsData = viewModel.getCells();
                } else {
                    cellsData = null;
                }
                updateLiveDataRegistration(3, cellsData);
                if (cellsData != null) {
                    cells = cellsData.getValue();
                } else {
                    cells = null;
                }
                boolean cellsNull = cells == null;
                if (cellsFlags != 0L) {
                    flags |= cellsNull ? 8192L : 4096L;
                }
                progressVisibility = cellsNull ? View.VISIBLE : View.GONE;
            } else {
                progressVisibility = 0;
                cellsData = null;
                cells = null;
            }
        } else {
            refreshing = false;
            progressVisibility = 0;
            tintColor = 0;
            backendSearchEnabled = false;
            searchBackgroundColor = 0;
            style = null;
            focusListener = null;
            cellsData = null;
            cells = null;
            sectionHeader = null;
            queryListener = null;
            searchHint = null;
            searchTextStyle = null;
            sectionHeaderStyle = null;
        }
        // Search is shown when backend search is enabled or, otherwise, when there are cells
        // and either at least one cell or a search text
        long cellsCheckFlags = flags & 0x40L;
        boolean hasCells;
        if (cellsCheckFlags != 0L) {
            if (viewModel != null) {
                cellsData = viewModel.getCells();
            }
            updateLiveDataRegistration(3, cellsData);
            if (cellsData != null) {
                cells = cellsData.getValue();
            }
            // A non-null list sets 0x200 and goes on to the size check; a null list sets 0x100,
            // which keeps search hidden.
            hasCells = cells != null;
            if (cellsCheckFlags != 0L) {
                if (hasCells) {
                    flags |= 0x200L;
                } else {
                    flags |= 0x100L;
                }
            }
        } else {
            hasCells = false;
        }
        long cellsSizeFlags = flags & 0x200L;
        boolean cellsNotEmpty;
        // The size of a non-null list splits the case further: a size above zero sets 0x800, and a
        // size of zero sets 0x400, which is the only path that consults the search text.
        if (cellsSizeFlags != 0L) {
            cellsNotEmpty = (cells != null ? cells.size() : 0) > 0;
            if (cellsSizeFlags != 0L) {
                if (cellsNotEmpty) {
                    flags |= 0x800L;
                } else {
                    flags |= 0x400L;
                }
            }
        } else {
            cellsNotEmpty = false;
        }
        boolean showSearch;
        // Local field 0 is registered only on this path, when the list exists but is empty. A
        // non-null search text then makes search visible.
        if ((flags & 0x400L) != 0L) {
            LiveData<String> searchTextData;
            if (viewModel != null) {
                searchTextData = viewModel.getSearchText();
            } else {
                searchTextData = null;
            }
            updateLiveDataRegistration(0, searchTextData);
            // Without a search-text LiveData, the fallback searchText is always null here, so
            // showSearch comes out false.
            showSearch = (searchTextData != null ? searchTextData.getValue() : searchText) != null;
        } else {
            showSearch = false;
        }
        // A non-empty list forces search on. Without bit 0x200, meaning no list or backend search
        // on, the search-text result is discarded.
        if ((flags & 0x200L) != 0L) {
            if (cellsNotEmpty) {
                showSearch = true;
            }
        } else {
            showSearch = false;
        }
        // This guard clears showSearch whenever backend search is on or the list is null. In those
        // cases only backendSearchEnabled decides visibility below.
        if ((flags & 0x40L) == 0L || !hasCells) {
            showSearch = false;
        }
        long visibilityFlags = flags & 0x39L;
        if (visibilityFlags != 0L) {
            // Example with backend search off: an empty PagedList with search text "ab" sets 0x40,
            // 0x200 and 0x400, giving true. A list of size 3 sets 0x800 and gives true whatever
            // the text. A null list sets 0x100 and gives false. With backend search on, the search
            // view is always visible.
            searchVisible = backendSearchEnabled ? true : showSearch;
        }
        // Everything that depends only on the view model is applied here: colors, row style,
        // search listeners and hint, text styles, refresh colors, and the same view model handed
        // to both includes.
        if ((flags & 0x30L) != 0L) {
            this.fastScroller.setTextColor(ColorStateList.valueOf(tintColor));
            this.fastScrollerThumb.setThumbColor(ColorStateList.valueOf(tintColor));
            toolbarBinding.setViewModel(viewModel);
            emptyBinding.setViewModel(viewModel);
            this.rowsView.setStyle(style);
            this.searchView.setOnQueryTextFocusChangeListener(focusListener);
            AppUtils.setQueryListener(this.searchView, queryListener);
            this.searchView.setQueryHint(searchHint);
            AppUtils.styleSearchText(this.searchView, searchTextStyle);
            AppUtils.tintSearchIcons(this.searchView, tintColor);
            this.searchView.setBackground(new ColorDrawable(searchBackgroundColor));
            AppUtils.applyTextStyle(this.titleView, sectionHeaderStyle);
            AppUtils.setRefreshColor(this.refreshLayout, tintColor);
        }
        // Progress visibility and the rows' list always change together, because both are derived
        // from the same cells value.
        if ((0x38L & flags) != 0L) {
            this.progress.setVisibility(progressVisibility);
            this.rowsView.setCells(cells);
        }
        if (visibilityFlags != 0L) {
            AppUtils.setVisible(this.searchView, searchVisible);
        }
        if ((0x34L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, sectionHeader);
        }
        // The refresh listener never changes, so it is installed only on a full rebind and not on
        // every view model change.
        if ((0x20L & flags) != 0L) {
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
        if ((flags & 0x32L) != 0L) {
            this.refreshLayout.setRefreshing(refreshing);
        }
        // Both includes are flushed on every pass, even when none of this binding's bits touched
        // them, so their own pending changes are applied too.
        toolbarBinding.executePendingBindings();
        emptyBinding.executePendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting the flags with the full-rebind bit 0x20 is enough, because every
            // top-level mask in executeBindings contains it, so the next pass recomputes
            // everything. The includes are invalidated as well.
            pendingFlags = 32L;
        }
        toolbarBinding.invalidateAll();
        emptyBinding.invalidateAll();
        requestRebind();
    }

    private boolean onChangeViewModelSearchText(MutableLiveData viewModelSearchText, int ver) {
        // Only field id 0, meaning the whole value changed, marks the bit. Returning true tells
        // the library to schedule a rebind, and returning false for other ids leaves the binding
        // untouched.
        if (ver == 0) {
            synchronized (this) {
                pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsRefreshing(LiveData<Boolean> viewModelIsRefreshing, int ver) {
        if (ver == 0) {
            synchronized (this) {
                pendingFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSectionHeaderText(MutableLiveData viewModelSectionHeaderText, int ver) {
        if (ver == 0) {
            synchronized (this) {
                pendingFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCells(LiveData<PagedList<CellItem>> viewModelCells, int ver) {
        if (ver == 0) {
            synchronized (this) {
                pendingFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        emptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted. Any other id returns false and changes nothing.
        if (2 == variableId) {
            setViewModel((app.obvavex.ObvaVexViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.obvavex.ObvaVexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 16 is part of every top-level mask, so the next pass re-reads each value from
            // the new view model and re-registers the LiveData fields it reaches.
            pendingFlags |= 16L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void onIndexChanged(int indexCount) {
        app.obvavex.ObvaVexViewModel viewModelLocal = this.mViewModel;
        // Asks the view model to refresh when one is set. With no view model, the callback does
        // nothing.
        if ((viewModelLocal != null ? 1 : 0) != 0) {
            viewModelLocal.refresh();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 match the updateLiveDataRegistration calls for search text,
        // refreshing, section header and cells. Each handler sets bit 1, 2, 4 or 8 respectively.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSearchText((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelIsRefreshing((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelSectionHeaderText((MutableLiveData) object, fieldId);
            case 3:
                return onChangeViewModelCells((LiveData<PagedList<CellItem>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if this binding has any flag set or either include still has
        // pending bindings.
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
