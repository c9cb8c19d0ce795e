/*
 * Shows a messenger view model's placeholder card. The view model's cell style supplies the icon,
 * the title and subtitle texts and their styles, and the cell-items LiveData decides whether the
 * content layout is visible. setViewModel and invalidateAll set flag bits and request a rebind,
 * and the LiveData is observed through slot 0, whose changes set bit 1. executeBindings applies
 * the style values only when the view model or everything changed, but rechecks visibility on any
 * change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;

import app.group.viewmodel.MessengerViewModel;
import app.grid.CellItem;
import app.grid.spacing.RowsLayout;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;
import androidx.paging.PagedList;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CardContentBinding extends CardBindingBase {
    /**
     * Maps the inner layout's id to index 4 of the five-slot array that mapBindings fills for the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is the cell-items LiveData, bit 2 the view model and bit 4 a full invalidation.
     * executeBindings also sets 8, 16, 32 and 64 on its local copy, but only 64 is read back.
     */
    public long mDirtyFlags;
    public final ConstraintLayout contentLayout;

    public CardContentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private CardContentBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 1, (ImageView) objects[1], (ConstraintLayout) objects[4], (TextView) objects[3], (TextView) objects[2]);
        this.mDirtyFlags = -1L;
        this.imageView.setTag((Object) null);
        this.contentLayout = (ConstraintLayout) objects[0];
        this.contentLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MessengerViewModel vm = this.viewModel;
        // Mask 7 covers every stored bit, so itemFlags is non-zero on any pending change.
        long itemFlags = dirtyFlags & 7L;
        int layoutId;
        boolean hasItems;
        TextStyle titleStyle;
        LocalImageResource icon;
        TextStyle actionStyle;
        String actionLabel;
        PagedList<? extends CellItem> items;
        String title;
        if (itemFlags != 0L) {
            // The labelled block lets a found cell style skip the default assignments. Without bit
            // 2 or 4, a view model or a cell style, every style value resets to 0 or null. After
            // an items-only change those defaults are never shown, because the style updates below
            // are also gated by mask 6.
            cellStyleBlock:
            {
                if ((dirtyFlags & 6L) != 0L) {
                    RowsLayout cellStyle;
                    if (vm != null) {
                        cellStyle = vm.getCellStyle();
                    } else {
                        cellStyle = null;
                    }

                    if (cellStyle != null) {
                        title = cellStyle.getErrorTitle();
                        actionStyle = cellStyle.buildBodyStyle();
                        actionLabel = cellStyle.getErrorMessage();
                        icon = (LocalImageResource) cellStyle.icon.getValue();
                        layoutId = cellStyle.getIconColor();
                        titleStyle = cellStyle.getTitleStyle();
                        break cellStyleBlock;
                    }
                }

                layoutId = 0;
                titleStyle = null;
                icon = null;
                title = null;
                actionStyle = null;
                actionLabel = null;
            }

            LiveData<? extends PagedList<? extends CellItem>> liveData;
            if (vm != null) {
                liveData = vm.getCellItems();
            } else {
                liveData = null;
            }

            // Registering on every pass points the observer at the current view model's LiveData;
            // a later value change sets bit 1.
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                items = liveData.getValue();
            } else {
                items = null;
            }

            // hasItems means the LiveData holds a list, even an empty one; bit 64 records that
            // case and bit 32 the missing one.
            hasItems = items != null;
            if (itemFlags != 0L) {
                if (hasItems) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
        } else {
            hasItems = false;
            layoutId = 0;
            title = null;
            actionStyle = null;
            actionLabel = null;
            items = null;
            icon = null;
            titleStyle = null;
        }

        // The layout is shown only for a loaded but empty list.
        boolean emptyFort;
        // For example, a loaded list of 0 items has bit 64 set and size 0, so emptyFort is true. A
        // list of 3 items or a null value leaves it false.
        if ((dirtyFlags & 64L) != 0L && (items != null ? items.size() : 0) == 0) {
            emptyFort = true;
        } else {
            emptyFort = false;
        }

        long visibilityFlags = dirtyFlags & 7L;
        if (visibilityFlags != 0L) {
            if (!hasItems) {
                emptyFort = false;
            }

            if (visibilityFlags != 0L) {
                // Bits 16 and 8 only record the chosen branch in the local copy; no mask below
                // reads them.
                dirtyFlags |= emptyFort ? 16L : 8L;
            }
        } else {
            emptyFort = false;
        }

        if ((dirtyFlags & 6L) != 0L) {
            // The value from getIconColor is passed as the third argument, alongside the icon.
            AppUtils.loadLocalImage(this.imageView, icon, layoutId);
            TextViewBindingAdapter.setText(this.titleText, title);
            AppUtils.applyTextStyle(this.titleText, titleStyle);
            TextViewBindingAdapter.setText(this.subtitleText, actionLabel);
            AppUtils.applyTextStyle(this.subtitleText, actionStyle);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // Visibility is reapplied on any change, so a list that later gains items hides the
            // layout again.
            AppUtils.setVisibilityAnimated(this.contentLayout, emptyFort);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean dirty;
        // Slot 0 is the only registration, so any other local id is ignored.
        if (localFieldId == 0) {
            dirty = this.onChangeViewModelCellItems((LiveData) object, fieldId);
        } else {
            dirty = false;
        }

        return dirty;
    }

    private boolean onChangeViewModelCellItems(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; setViewModel then sets bit 2 and requests the rebind.
        if (2 == variableId) {
            this.setViewModel((MessengerViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(MessengerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    static {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }
}
