/*
 * Drives the empty-state panel of the bookmarks list from a BookmarkViewModel. It observes two
 * LiveData sources, the paged cells in slot 0 and the search query in slot 1. Each change sets a
 * dirty bit and requests a rebind. executeBindings then shows the panel only when a loaded list is
 * empty, picks the search or plain wording from the query, and restyles the icon and texts when
 * the view model changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.ortec.sciencrew.R;

import app.bookmarks.BookmarkViewModel;
import app.grid.CellItem;
import app.grid.spacing.BookmarksLayout;
import app.ui.AppUtils;
import app.ui.style.StyleKey;

/**
 * Shown over the bookmarks list once it has loaded and is empty: the bookmarks icon with the
 * "no bookmarks" texts, or the "nothing found" texts while a search query is set. Dirty bits: 0x1
 * cells, 0x2 search query, 0x4 view model, 0x8 full rebind.
 */
public class BookmarksEmptyViewBinding extends BookmarksEmptyViewBaseBinding {
    /**
     * Starts with every bit set; invalidateAll in the constructor then narrows it to 0x8, so the
     * first pass runs every block.
     */
    public long mDirtyFlags = -1L;

    public BookmarksEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private BookmarksEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 2, the number of observed LiveData slots: cells and search query.
        super(bindingComponent, root, 2, (LinearLayout) bindings[0], (ImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3]);
        this.container.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (2 == variableId) {
            setViewModel((BookmarkViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BookmarkViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BookmarkViewModel viewModel = mViewModel;
        // Read on every pass, not only when bit 0x4 is set, because both the text block under 0xe
        // and the styling block under 0xc need it.
        BookmarksLayout style = viewModel != null ? viewModel.style : null;
        boolean empty = false;
        boolean searching = false;
        if ((dirtyFlags & 0xdL) != 0L) {
            LiveData<PagedList<CellItem>> cellsData = viewModel != null ? viewModel.cells : null;
            updateLiveDataRegistration(0, cellsData);
            PagedList<CellItem> cells = cellsData != null ? cellsData.getValue() : null;
            // Only a loaded list with no items counts as empty; a null list, as before the first
            // page arrives, keeps the panel hidden.
            empty = cells != null && cells.isEmpty();
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            LiveData<String> queryData = viewModel != null ? viewModel.searchQuery : null;
            updateLiveDataRegistration(1, queryData);
            String query = queryData != null ? queryData.getValue() : null;
            // A query made only of spaces, such as "  ", trims to empty and does not count as a
            // search.
            searching = query != null && !query.trim().isEmpty();
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            AppUtils.setVisible(this.container, empty);
        }
        // A query change alone sets 0x2, which matches 0xe but neither 0xd nor 0xc, so only the
        // title and message are rewritten.
        if ((dirtyFlags & 0xeL) != 0L) {
            String title = null;
            String message = null;
            if (style != null) {
                // While searching, the texts come from the style's filtered LiveData values;
                // otherwise they are the empty-list texts. A null style leaves both null.
                title = searching ? (String) style.filteredSearchTitle.getValue() : style.getEmptyTitle();
                message = searching ? (String) style.filteredSearchMessage.getValue() : style.getEmptyMessage();
            }
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, message);
        }
        // Icon, tint and text styles depend only on the style, so they are redone only for a new
        // view model or a full rebind.
        if ((dirtyFlags & 0xcL) != 0L) {
            AppUtils.loadLocalImage(this.iconView, style != null ? style.getIcon() : null,
                    style != null ? style.resolveColor(StyleKey.ICON_COLOR) : null);
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildTitleStyle() : null);
            AppUtils.applyTextStyle(this.subtitleView, style != null ? style.buildBodyStyle() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
