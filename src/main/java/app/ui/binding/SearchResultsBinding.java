/*
 * Binds a search results screen to one conversation view model, driving a search view, a paged
 * grid of cells, a progress bar and two included layouts, a toolbar and an empty view. Setting the
 * view model, or a change in an observed LiveData (the cell list at local id 1 or the query at
 * local id 0), sets a dirty bit. executeBindings then takes the bits and updates only the views
 * tied to them. In that pass it also derives extra bits in a chain, each one deciding whether the
 * next value must be read, to settle whether the search view is visible. The included bindings get
 * the same view model, lifecycle owner and invalidation, and they are executed on each pass.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.AppUtils;
import app.ui.style.TextStyle;
import app.grid.CellItem;
import app.conversation.cell.ConversationBarCell;
import app.messenger.group.edit.ConversationViewModel;

import com.renmetix.androidcore.grid.PagedGridView;
import com.ortec.sciencrew.R;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedList;

public class SearchResultsBinding extends BaseSearchBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts;

    static {
        // Slot 0, the coordinator, includes the navbar layout bound at slot 5. Slot 1, the content
        // layout, includes the empty view at slot 6.
        sIncludedLayouts = new ViewDataBinding.IncludedLayouts(7);
        sIncludedLayouts.setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{5}, new int[]{R.layout.default_collapsing_navbar});
        sIncludedLayouts.setIncludes(1, new String[]{"obvavex_empty_view"}, new int[]{6}, new int[]{R.layout.obvavex_empty_view});
    }

    // Bit 0: query, bit 1: cells, bit 2: view model, bit 3: invalidate all
    public long mDirtyFlags = -1L;
    public final ToolbarBinding navbarLayout;
    public final ConstraintLayout contentLayout;
    public final ObvavexEmptyViewBinding emptyView;
    public final ProgressBar progressBar;

    public SearchResultsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludedLayouts, null));
    }

    private SearchResultsBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The count 2 matches the two local ids, 0 and 1, used with updateLiveDataRegistration.
        // Slots 0, 3 and 2 go to the base class's coordinator, grid and search view.
        super(bindingComponent, root, 2, (CoordinatorLayout) objects[0],
                (PagedGridView) objects[3],
                (SearchView) objects[2]);
        this.coordinator.setTag(null);
        this.navbarLayout = (ToolbarBinding) objects[5];
        // An included binding is registered as a child only if mapBindings produced it.
        if (this.navbarLayout != null) setContainedBinding(this.navbarLayout);
        this.contentLayout = (ConstraintLayout) objects[1];
        this.contentLayout.setTag(null);
        this.emptyView = (ObvavexEmptyViewBinding) objects[6];
        if (this.emptyView != null) setContainedBinding(this.emptyView);
        this.progressBar = (ProgressBar) objects[4];
        this.progressBar.setTag(null);
        this.rowsView.setTag(null);
        this.searchView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Bits 0 to 3 come from outside. The pass adds 0x10 or 0x20 (search hidden or shown), 0x40 or
     * 0x80 (no list or a list), 0x100 or 0x200 (empty or non-empty list) and 0x800 or 0x400 (no
     * list or a list, for the progress bar).
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing together under the lock keeps a change that arrives mid-pass for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ConversationViewModel viewModel = this.viewModel;
        long viewModelDirty = dirtyFlags & 0xfL;
        String noQuery = null;
        boolean searchVisible = false;
        ConversationBarCell cell;
        int hintColor;
        boolean showSearch;
        LiveData<PagedList<CellItem>> cellsLiveData;
        PagedList<CellItem> cells;
        int progressVisibility;
        View.OnFocusChangeListener conversationFocusListener;
        SearchView.OnQueryTextListener conversationQueryListener;
        int backgroundColor;
        String hint;
        TextStyle style;
        if (viewModelDirty != 0L) {
            // Cell styling and the search listeners depend only on the view model, so they are
            // read only for bit 2 or 3. A query or list change alone skips them.
            if ((dirtyFlags & 0xcL) != 0L) {
                if (viewModel != null) {
                    cell = viewModel.getCell();
                    conversationFocusListener = viewModel.getFocusChangeListener();
                    conversationQueryListener = viewModel.getQueryTextListener();
                } else {
                    cell = null;
                    conversationFocusListener = null;
                    conversationQueryListener = null;
                }
                if (cell != null) {
                    backgroundColor = cell.getBackgroundColor();
                    hint = cell.getSearchHint();
                    hintColor = cell.getHintColor();
                    style = cell.getSearchTextStyle();
                } else {
                    backgroundColor = 0;
                    hintColor = 0;
                    hint = null;
                    style = null;
                }
            } else {
                backgroundColor = 0;
                hintColor = 0;
                cell = null;
                conversationFocusListener = null;
                conversationQueryListener = null;
                hint = null;
                style = null;
            }
            if (viewModel != null) {
                showSearch = viewModel.isSearchVisible();
            } else {
                showSearch = false;
            }
            // A hidden search adds 0x10, which starts the chain below that may still make the
            // search view visible.
            if (viewModelDirty != 0L) {
                if (showSearch) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            long cellsDirty = dirtyFlags & 0xeL;
            if (cellsDirty != 0L) {
                if (viewModel != null) {
                    cellsLiveData = viewModel.getCells();
                } else {
                    cellsLiveData = null;
                }
                // Registering at local id 1 makes later list changes arrive as onFieldChange with
                // local id 1, which sets bit 1. A null LiveData clears that registration.
                updateLiveDataRegistration(1, cellsLiveData);
                if (cellsLiveData != null) {
                    cells = cellsLiveData.getValue();
                } else {
                    cells = null;
                }
                int noCells;
                if (cells == null) {
                    noCells = 1;
                } else {
                    noCells = 0;
                }
                if (cellsDirty != 0L) {
                    // Example: a LiveData with no value yet gives a null list, bit 0x800 and a
                    // visible bar. Once any list arrives, even an empty one, the bar becomes GONE.
                    dirtyFlags |= noCells != 0 ? 2048L : 1024L;
                }
                // View.VISIBLE while there are no cells yet, View.GONE otherwise
                progressVisibility = noCells != 0 ? 0 : 8;
            } else {
                progressVisibility = 0;
                cellsLiveData = null;
                cells = null;
            }
        } else {
            progressVisibility = 0;
            hintColor = 0;
            showSearch = false;
            backgroundColor = 0;
            cell = null;
            cellsLiveData = null;
            cells = null;
            conversationFocusListener = null;
            conversationQueryListener = null;
            hint = null;
            style = null;
        }
        long hiddenSearchDirty = dirtyFlags & 0x10L;
        int hasCells;
        // Only for a hidden search is the list read and registered again, to learn whether a list
        // exists at all.
        if (hiddenSearchDirty != 0L) {
            if (viewModel != null) {
                cellsLiveData = viewModel.getCells();
            }
            updateLiveDataRegistration(1, cellsLiveData);
            if (cellsLiveData != null) {
                cells = cellsLiveData.getValue();
            }
            if (cells != null) {
                hasCells = 1;
            } else {
                hasCells = 0;
            }
            if (hiddenSearchDirty != 0L) {
                if (hasCells != 0) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            hasCells = 0;
        }
        long cellsPresentDirty = dirtyFlags & 0x80L;
        int notEmpty;
        if (cellsPresentDirty != 0L) {
            // A null list counts as size 0.
            if ((cells != null ? cells.size() : 0) > 0) {
                notEmpty = 1;
            } else {
                notEmpty = 0;
            }
            if (cellsPresentDirty != 0L) {
                if (notEmpty != 0) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            notEmpty = 0;
        }
        boolean hideItemsSafe;
        // Reached only for a list that exists but is empty. The query LiveData is then registered
        // at local id 0, and a non-null query keeps the search view shown.
        if ((dirtyFlags & 0x100L) != 0L) {
            LiveData queryLiveData;
            if (viewModel != null) {
                queryLiveData = viewModel.query;
            } else {
                queryLiveData = null;
            }
            updateLiveDataRegistration(0, queryLiveData);
            if ((queryLiveData != null ? (String) queryLiveData.getValue() : noQuery) != null) {
                hideItemsSafe = true;
            } else {
                hideItemsSafe = false;
            }
        } else {
            hideItemsSafe = false;
        }
        // A non-empty list forces true. The next check drops the result unless the search is
        // hidden and a list exists. Example: with the search hidden, 3 cells give true without
        // reading the query, 0 cells fall back to the query test, and no list gives false.
        if ((dirtyFlags & 0x80L) != 0L) {
            if (notEmpty != 0) {
                hideItemsSafe = true;
            }
        } else {
            hideItemsSafe = false;
        }
        if ((0x10L & dirtyFlags) == 0L || hasCells == 0) {
            hideItemsSafe = false;
        }
        long searchDirty = 0xfL & dirtyFlags;
        if (searchDirty != 0L) {
            // Assigned, and applied at the end, only when a bit from 0 to 3 is dirty.
            searchVisible = showSearch ? true : hideItemsSafe;
        }
        if ((0xcL & dirtyFlags) != 0L) {
            // The included layouts get this binding's view model. The grid is styled from its
            // cell, and the search view takes colors, hint, text style and listeners from the same
            // reads.
            this.navbarLayout.setViewModel(viewModel);
            this.emptyView.setViewModel(viewModel);
            this.rowsView.setStyle(cell);
            AppUtils.setSearchViewTextStyle(this.searchView, style);
            this.searchView.setBackground(new ColorDrawable(backgroundColor));
            this.searchView.setOnQueryTextFocusChangeListener(conversationFocusListener);
            AppUtils.setSearchViewQueryTextListener(this.searchView, conversationQueryListener);
            this.searchView.setQueryHint(hint);
            AppUtils.setSearchBarAppearance(this.searchView, hintColor);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // The grid may receive a null list, together with the bar's visibility.
            this.progressBar.setVisibility(progressVisibility);
            this.rowsView.setCells(cells);
        }
        if (searchDirty != 0L) {
            AppUtils.setVisible(this.searchView, searchVisible);
        }
        // Included bindings run on every pass, even one with no dirty bits of its own, so their
        // pending changes are applied here.
        this.navbarLayout.executePendingBindings();
        this.emptyView.executePendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 counts. Local id 0, the query, sets bit 0, and local id 1, the list,
        // sets bit 1; true asks for a rebind.
        boolean resultFlag = false;
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                    resultFlag = true;
                }
                return resultFlag;
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    resultFlag = true;
                }
                return resultFlag;
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included layouts then observe their own LiveData under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.navbarLayout.setLifecycleOwner(lifecycleOwner);
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 2, the view model, is accepted.
        if (2 != variableId) {
            variableSet = false;
        } else {
            setViewModel((ConversationViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ConversationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next pass read every view-model value again and register the list
            // LiveData again.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either included layout also counts, so a pass runs and reaches their
        // executePendingBindings calls.
        if (this.navbarLayout.hasPendingBindings()) {
            return true;
        }
        if (this.emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone suffices, because every mask in executeBindings (0xf, 0xe, 0xc) contains
            // it. The included layouts keep their own bits, so they are invalidated separately.
            this.mDirtyFlags = 8L;
        }
        this.navbarLayout.invalidateAll();
        this.emptyView.invalidateAll();
        requestRebind();
    }
}
