/*
 * Keeps the agenda's empty-state panel in step with its view model. setViewState and LiveData
 * callbacks only set dirty bits and request a rebind, and executeBindings later reads those bits
 * to decide which views to touch. Visibility depends on the current paged items, while the icon,
 * texts and text styles depend only on the view model's cell style, so an items update never
 * restyles the panel. The observed LiveData is re-registered on every pass that touches
 * visibility, so a new view model's items replace the old subscription.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.ortec.sciencrew.R;

import app.channel.AgendaItemsListViewModel;
import app.grid.CellItem;
import app.grid.spacing.EmptyStateLayout;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

/**
 * The empty state of an agenda list: the list style's empty icon, title and message, shown only
 * once the agenda's paged items have loaded and are empty. Dirty bits: 0x1 the observed paged
 * items, 0x2 view model, 0x4 full rebind.
 */
public class AgendaEmptyViewBinding extends HeaderBinding {
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array; only
     * innerLayout is listed, at slot 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x4, which
     * still makes the first pass bind everything.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout innerLayout;

    static {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }

    public AgendaEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills five slots: slots 0 to 3 from the layout's binding
        // tags, and slot 4 through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AgendaEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives this binding one observable slot, which holds the
        // paged-items LiveData; slot 4 goes to the superclass and is also kept as innerLayout.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (ConstraintLayout) bindings[4],
                (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view, so it does not linger on
        // the view.
        this.rootLayout.setTag(null);
        this.innerLayout = (ConstraintLayout) bindings[4];
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Lets the data binding library find this binding again from its root view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable 2 is the view model; any other id is refused with false, so the caller can tell
        // the value was not taken.
        if (2 == variableId) {
            setViewState((AgendaItemsListViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewState(@Nullable AgendaItemsListViewModel viewState) {
        this.viewModel = viewState;
        // Synchronized with the snapshot in executeBindings, so a bit set while a pass runs is not
        // lost.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the paged-items LiveData registered in executeBindings; only its
        // whole-value notification (field id 0) marks the items bit.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags in one synchronized step means a change arriving
            // mid-pass sets a fresh bit and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AgendaItemsListViewModel viewModel = this.viewModel;
        boolean empty = false;
        LocalImageResource icon = null;
        int iconColor = 0;
        String title = null;
        String message = null;
        TextStyle titleStyle = null;
        TextStyle messageStyle = null;
        // 0x7 covers items, view model and full rebind. For example, when the LiveData posts a new
        // list, onFieldChange sets 0x1, so this block and the visibility update run but the style
        // blocks (mask 0x6) are skipped.
        if ((dirtyFlags & 0x7L) != 0L) {
            LiveData<PagedList<CellItem>> itemsData = viewModel != null ? viewModel.getPagedItems() : null;
            // Re-subscribes slot 0 to the current LiveData and drops the previous one, or
            // unsubscribes when the view model is null; updates arrive only while a lifecycle
            // owner is set, which AgendaItemsListBinding forwards.
            updateLiveDataRegistration(0, itemsData);
            PagedList<CellItem> items = itemsData != null ? itemsData.getValue() : null;
            // Null means not loaded yet: the empty state waits for a loaded, empty list.
            empty = items != null && items.isEmpty();
        }
        // When the view model or its cell style is null, every value keeps its default: no icon,
        // colour 0, and null texts and styles.
        if ((dirtyFlags & 0x6L) != 0L) {
            EmptyStateLayout style = viewModel != null ? viewModel.getCellStyle() : null;
            if (style != null) {
                icon = (LocalImageResource) style.icon.getValue();
                iconColor = style.resolveColor(StyleKey.ICON_COLOR);
                title = style.getEmptyTitle();
                message = style.getEmptyMessage();
                titleStyle = style.buildTitleStyle();
                messageStyle = style.buildBodyStyle();
            }
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // Gets false whenever the list is unloaded or has items, and true only for a loaded,
            // empty list.
            AppUtils.setVisible(this.rootLayout, empty);
        }
        // Runs only on view-model or full rebinds, so clearing the view model re-applies these
        // views with null values.
        if ((dirtyFlags & 0x6L) != 0L) {
            AppUtils.loadLocalImage(this.iconView, icon, iconColor);
            TextViewBindingAdapter.setText(this.titleView, title);
            AppUtils.applyTextStyle(this.titleView, titleStyle);
            TextViewBindingAdapter.setText(this.subtitleView, message);
            AppUtils.applyTextStyle(this.subtitleView, messageStyle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any change until the next executeBindings clears the flags.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing into them; 0x4 alone is enough because both
            // masks in executeBindings include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
