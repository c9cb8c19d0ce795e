/*
 * Drives the empty-result state of the search screen from one variable, the SearchViewModel, and
 * four of its LiveData values observed in slots 0 to 3. setViewModel and changes of those LiveData
 * set bits in the dirty mask; executeBindings takes and clears the mask under the object lock,
 * re-registers each LiveData it reads and updates only the views whose bits are set. The texts
 * fall back to the style's empty-state texts while the LiveData hold no value.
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

import app.article.search.SearchViewModel;
import app.grid.CellItem;
import app.grid.spacing.SearchEmptyScreen;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

/**
 * Binds the empty state of the search screen (search_empty_view): the empty-search icon and the
 * view model's title and message (the filtered texts once a query was entered), shown only when
 * the results have loaded empty and no search is running. Dirty bits: 0x1 results, 0x2 loading,
 * 0x4 title, 0x8 message, 0x10 view model, 0x20 invalidate all.
 */
public class SearchEmptyViewBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    @Bindable
    @Nullable
    protected SearchViewModel viewModel;

    public SearchEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private SearchEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields: results (0), loading (1), title (2) and message (3).
        super(bindingComponent, root, 4);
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
    public SearchViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2 is accepted, and it goes through setViewModel, so it sets the same bit as a
        // direct call.
        if (2 == variableId) {
            setViewModel((SearchViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in every mask of executeBindings, so a new view model re-registers all four
            // LiveData and refreshes every view.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other field id, or a slot outside 0 to 3, returns false, so no rebind follows.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            // Fields 0 to 3 map to bits 0x1 to 0x8.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SearchViewModel viewModel = this.viewModel;
        // Read afresh at each pass; it feeds the text fallbacks and the icon and style block, and
        // is null with no view model.
        SearchEmptyScreen style = viewModel != null ? viewModel.getStyle() : null;
        boolean empty = false;
        String title = null;
        String message = null;
        LocalImageResource icon = null;
        TextStyle titleStyle = null;
        TextStyle messageStyle = null;
        int iconColor = 0;

        // Mask 0x33 is results, loading, view model or invalidate all. safeUnbox turns a missing
        // loading value into false.
        if ((dirtyFlags & 0x33L) != 0L) {
            LiveData<PagedList<CellItem>> resultsData = viewModel != null ? viewModel.getSearchResults() : null;
            updateLiveDataRegistration(0, resultsData);
            PagedList<CellItem> results = resultsData != null ? resultsData.getValue() : null;
            LiveData<Boolean> loadingData = viewModel != null ? viewModel.loading4 : null;
            updateLiveDataRegistration(1, loadingData);
            boolean loading = safeUnbox(loadingData != null ? loadingData.getValue() : null);
            // Shown for loaded, empty results while no search runs; nothing loaded yet (null)
            // keeps it hidden.
            empty = results != null && results.isEmpty() && !loading;
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            LiveData<String> titleData = viewModel != null ? viewModel.getTitle() : null;
            // Registering in slot 2 makes onFieldChange set bit 0x4 (1 << 2) when the title
            // changes, which reruns just this block and the title update below.
            updateLiveDataRegistration(2, titleData);
            title = titleData != null ? titleData.getValue() : null;
            // Before the first query the title has no value yet: the unfiltered text is shown.
            if (title == null && style != null) {
                title = style.getEmptyTitle();
            }
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            LiveData<String> messageData = viewModel != null ? viewModel.getSubtitle() : null;
            updateLiveDataRegistration(3, messageData);
            message = messageData != null ? messageData.getValue() : null;
            if (message == null && style != null) {
                message = style.getEmptyMessage();
            }
        }
        // 0x30 is view model or invalidate all. Without a style the icon stays null, its colour 0
        // and both text styles null, and they are still applied below.
        if ((dirtyFlags & 0x30L) != 0L && style != null) {
            icon = style.getIcon();
            titleStyle = style.buildTitleStyle();
            messageStyle = style.buildBodyStyle();
            iconColor = style.getThemeColor();
        }

        if ((dirtyFlags & 0x30L) != 0L) {
            AppUtils.loadLocalImage(iconView, icon, iconColor);
            AppUtils.applyTextStyle(titleView, titleStyle);
            AppUtils.applyTextStyle(subtitleView, messageStyle);
        }
        // A title change alone (0x4) sets only the text; the title's style stays from the last
        // view-model pass.
        if ((dirtyFlags & 0x34L) != 0L) {
            TextViewBindingAdapter.setText(titleView, title);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, message);
        }
        if ((dirtyFlags & 0x33L) != 0L) {
            // Example: results loaded with zero items and loading false give true; a new search
            // setting loading to true sets 0x2, recomputes empty as false and hides the layout
            // without touching the texts.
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
            // Overwrites pending bits with 0x20, which every mask includes, so the next pass
            // re-registers all four LiveData.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
