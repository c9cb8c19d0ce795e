/*
 * Binds the new personal conversation picker to a GroupConversationItem, on top of
 * SearchGridBinding, which holds the root, content layout, empty icon and text, grid and search
 * views. Two LiveData sources are observed: the cell list (field 0) and the search text (field 1).
 * A change to either, or a new view model, recomputes whether the list is empty and which empty
 * title to show. The style, search listeners, tinted icons and the new-group row are rebound only
 * when the view model changes or on invalidateAll.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedGridView;

import app.chat.group.CreateGroupClickListener;
import app.chat.group.GroupConversationItem;
import app.grid.CellItem;
import app.profile.list.ProfileListScreen;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

/**
 * Binds the contact picker of a new personal conversation (fragment_new_personal_conversation):
 * the search field and the grid of profiles in the list's style, and, when the list loaded empty,
 * the empty icon and text (the filtered text while a search text is set), and the "new group" row
 * (the view model's icon and title) that opens the group wizard. Dirty bits: 0x1 cells,
 * 0x2 search text, 0x4 view model, 0x8 invalidate all.
 */
public class FragmentNewPersonalConversationBinding extends SearchGridBinding {
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x8.
     */
    public long dirtyFlags = -1L;
    private final View newGroupRow;
    private final ImageView newGroupIcon;
    private final TextView newGroupTitle;

    public FragmentNewPersonalConversationBinding(DataBindingComponent bindingComponent, View root) {
        // Nine views: slots 0 to 5 go to the base class, and slots 6 to 8 are the new-group row,
        // icon and title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private FragmentNewPersonalConversationBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Two observed fields: the cells (0) and the search text (1).
        super(bindingComponent, root, 2, (CoordinatorLayout) bindings[0], (ConstraintLayout) bindings[1],
                (ImageView) bindings[4], (TextView) bindings[5], (PagedGridView) bindings[3],
                (SearchView) bindings[2]);
        this.root.setTag(null);
        this.contentLayout.setTag(null);
        this.emptyIcon.setTag(null);
        this.emptyText.setTag(null);
        this.gridView.setTag(null);
        this.searchView.setTag(null);
        this.newGroupRow = (View) bindings[6];
        this.newGroupRow.setTag(null);
        this.newGroupIcon = (ImageView) bindings[7];
        this.newGroupIcon.setTag(null);
        this.newGroupTitle = (TextView) bindings[8];
        this.newGroupTitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the view model; other ids return false.
        if (2 == variableId) {
            setViewModel((GroupConversationItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable GroupConversationItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Property-level changes are ignored; only whole-value updates of field 0 or 1 set bit 0x1
        // or 0x2.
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
        GroupConversationItem viewModel = this.viewModel;
        // Read on every pass; it is null when there is no view model, which leaves the empty title
        // null.
        ProfileListScreen style = viewModel != null ? viewModel.getStyle() : null;
        PagedList<CellItem> cells = null;
        boolean empty = false;
        String emptyTitle = null;
        LocalImageResource icon = null;
        TextStyle emptyTextStyle = null;
        int tintColor = 0;
        SearchView.OnQueryTextListener queryListener = null;
        View.OnFocusChangeListener focusListener = null;
        String searchHint = null;

        // 0xf covers all four bits, so any change re-reads both LiveData and re-registers their
        // observers, because the empty state depends on the cells and the search text together.
        if ((dirtyFlags & 0xfL) != 0L) {
            LiveData<PagedList<CellItem>> cellsData = viewModel != null ? viewModel.getCells() : null;
            updateLiveDataRegistration(0, cellsData);
            cells = cellsData != null ? cellsData.getValue() : null;
            // Shown for a loaded, empty list; nothing loaded yet (null) keeps it hidden.
            empty = cells != null && cells.isEmpty();
            LiveData<String> searchTextData = viewModel != null ? viewModel.getSearchText() : null;
            updateLiveDataRegistration(1, searchTextData);
            // A null or empty search text picks style.emptyTitle; any other text picks
            // style.filteredEmptyTitle.
            String searchText = searchTextData != null ? searchTextData.getValue() : null;
            if (style != null) {
                // A search that found nothing gets the filtered text.
                boolean filtered = searchText != null && !searchText.isEmpty();
                emptyTitle = (String) (filtered ? style.filteredEmptyTitle : style.emptyTitle).getValue();
            }
        }
        // 0xc is view model (0x4) or invalidate all (0x8); none of these values depends on the
        // cells or the search text.
        if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
            icon = (LocalImageResource) style.emptyIcon.getValue();
            emptyTextStyle = style.buildTitleStyle();
            tintColor = style.getThemeColor();
            queryListener = viewModel.getOnQueryTextListener();
            focusListener = viewModel.getOnFocusChangeListener();
            searchHint = style.getSearchHint();
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            gridView.setStyle(style);
            AppUtils.setQueryListener(searchView, queryListener);
            searchView.setOnQueryTextFocusChangeListener(focusListener);
            searchView.setQueryHint(searchHint);
            AppUtils.tintSearchIcons(searchView, tintColor);
            // The empty icon and the new-group icon take the same theme colour as the search
            // icons; with no view model that colour is 0.
            AppUtils.loadLocalImage(emptyIcon, icon, tintColor);
            AppUtils.applyTextStyle(emptyText, emptyTextStyle);
            AppUtils.loadLocalImage(newGroupIcon, viewModel != null ? viewModel.channelType : null, tintColor);
            TextViewBindingAdapter.setText(newGroupTitle, viewModel != null ? viewModel.title : null);
            AppUtils.applyTextStyle(newGroupTitle, viewModel != null ? viewModel.style : null);
            // A new listener on each rebind ties the click to the current view model; null removes
            // the click handler.
            newGroupRow.setOnClickListener(viewModel != null ? new CreateGroupClickListener(viewModel) : null);
        }
        // 0xd is cells, view model or invalidate all; a search-text change alone (0x2) does not
        // reset the grid's cells.
        if ((dirtyFlags & 0xdL) != 0L) {
            gridView.setCells(cells);
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            // With no style the title is null; both empty views stay hidden unless the loaded list
            // is empty.
            TextViewBindingAdapter.setText(emptyText, emptyTitle);
            AppUtils.setVisible(emptyIcon, empty);
            AppUtils.setVisible(emptyText, empty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this binding's own flags count.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags; 0x8 on its own matches every mask tested in executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
