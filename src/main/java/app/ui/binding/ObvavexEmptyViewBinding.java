/*
 * Shows or hides a profile list's empty state from one ObvaVexViewModel, whose cells and search
 * text are observed as local fields 0 and 1. A change to either value, or to the view model,
 * recomputes the visibility and both texts together. The icon, icon color and text styles come
 * from the model's ProfileListScreen and are recomputed only when the view model is replaced or
 * everything is invalidated. Each text and the icon are read from the style with getValue and cast
 * to the type the views take.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.ortec.sciencrew.R;

import app.grid.CellItem;
import app.profile.list.ProfileListScreen;
import app.obvavex.ObvaVexViewModel;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

/**
 * Binds the empty state of a profile list (obvavex_empty_view): the icon, title and message of
 * the list's style (the filtered texts while a search text is set), shown only once the cells
 * have loaded empty. Dirty bits: 0x1 cells, 0x2 search text, 0x4 view model, 0x8 invalidate all.
 */
public class ObvavexEmptyViewBinding extends ViewDataBinding {
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x8; it is
     * read and written only under the instance lock.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    @Bindable
    @Nullable
    protected ObvaVexViewModel viewModel;

    public ObvavexEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        // Four mapped views: root, icon, title and subtitle, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ObvavexEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the cells (0) and the search text (1).
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public ObvaVexViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 belongs to this layout.
        if (2 == variableId) {
            setViewModel((ObvaVexViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ObvaVexViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value LiveData changes (fieldId 0) count. localFieldId 0 is the cells and 1
        // the search text, as registered in executeBindings.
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
        ObvaVexViewModel viewModel = this.viewModel;
        boolean empty = false;
        LocalImageResource icon = null;
        String title = null;
        String message = null;
        TextStyle titleStyle = null;
        TextStyle messageStyle = null;
        int iconColor = 0;

        // Every bit enters this block, so a change to the search text alone also registers the
        // cells again and recomputes visibility. Example: on a list that loaded empty, search text
        // "ab" selects the filtered texts, while "" or null goes back to emptyTitle and
        // emptyMessage.
        if ((dirtyFlags & 0xfL) != 0L) {
            LiveData<PagedList<CellItem>> cellsData = viewModel != null ? viewModel.getCells() : null;
            updateLiveDataRegistration(0, cellsData);
            PagedList<CellItem> cells = cellsData != null ? cellsData.getValue() : null;
            // Shown for a loaded, empty list; nothing loaded yet (null) keeps it hidden.
            empty = cells != null && cells.isEmpty();
            LiveData<String> searchTextData = viewModel != null ? viewModel.getSearchText() : null;
            updateLiveDataRegistration(1, searchTextData);
            String searchText = searchTextData != null ? searchTextData.getValue() : null;
            // Without a view model, both texts stay null and are cleared below, and the root stays
            // hidden because empty is false.
            if (viewModel != null) {
                ProfileListScreen style = viewModel.getStyle();
                // A search that found nothing gets the filtered texts.
                boolean filtered = searchText != null && !searchText.isEmpty();
                title = (String) (filtered ? style.filteredEmptyTitle : style.emptyTitle).getValue();
                message = (String) (filtered ? style.filteredEmptyMessage : style.emptyMessage).getValue();
            }
        }
        // Mask 0xc: the look depends only on the view model, so cell or search changes (0x1, 0x2)
        // leave it alone.
        if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
            ProfileListScreen style = viewModel.getStyle();
            icon = (LocalImageResource) style.emptyIcon.getValue();
            titleStyle = style.buildTitleStyle();
            messageStyle = style.buildBodyStyle();
            // With no view model, iconColor stays 0 and icon stays null when passed to
            // loadLocalImage.
            iconColor = style.getThemeColor();
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            AppUtils.loadLocalImage(iconView, icon, iconColor);
            AppUtils.applyTextStyle(titleView, titleStyle);
            AppUtils.applyTextStyle(subtitleView, messageStyle);
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            // The texts and the visibility are written in the same step, so a newly shown empty
            // state never displays the texts left over from a different search state.
            TextViewBindingAdapter.setText(titleView, title);
            TextViewBindingAdapter.setText(subtitleView, message);
            AppUtils.setVisible(rootLayout, empty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed, because 0x8 lies in both masks (0xf, 0xc) and so rebinds
            // everything.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
