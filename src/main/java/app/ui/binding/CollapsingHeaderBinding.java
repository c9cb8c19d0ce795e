/*
 * Binds a collapsing app bar header to a BaseViewModel. The view model's state LiveData drives the
 * app bar's visibility, the collapsing title, the toolbar contents and the toolbar's visibility.
 * An expandedImage LiveData nested inside that state drives the hero image. setViewModel,
 * onFieldChange and invalidateAll record changes as bits in mDirtyFlags and request a rebind;
 * executeBindings later reads and clears the bits and pushes only the affected values to the views
 * through AppUtils. The state LiveData uses observer slot 0 and the image LiveData slot 1, and
 * slot 1 is re-pointed whenever the current state value is read.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ortec.sciencrew.R;

import app.media.BaseViewModel;
import app.navbar.button.NavigationBarConfig;
import app.ui.AppUtils;
import androidx.databinding.DataBindingComponent;

public class CollapsingHeaderBinding extends ToolbarBinding  {

    /**
     * Maps custom_view_container to index 4 of the bindings array that mapBindings fills, which is
     * why the constructor casts bindings[4] to ConstraintLayout.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Bit 1 means the state LiveData changed, bit 2 the expandedImage LiveData, bit 4 a replaced
     * view model and bit 8 a full invalidation. It starts at -1 (every bit) until the
     * constructor's invalidateAll replaces it with 8.
     */
    public long mDirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.id.custom_view_container, 4);
    }

    public CollapsingHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots are enough for the highest index read, which is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEWS_WITH_IDS));
    }

    private CollapsingHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observer slots (state and expandedImage). Indices 0 to 4 become
        // the app bar, collapsing toolbar, custom container, hero image and toolbar, as cast here.
        super(bindingComponent, root, 2, (AppBarLayout) bindings[0], (CollapsingToolbarLayout) bindings[1], (ConstraintLayout) bindings[4], (ImageView) bindings[2], (Toolbar) bindings[3]);
        this.appBar.setTag((Object) null);
        this.collapsingToolbar.setTag((Object) null);
        this.heroImage.setTag((Object) null);
        this.toolbar.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is handled; any other id returns false so the caller knows it was not
        // consumed.
        if (2 != variableId) {
            return false;
        }
        setViewModel((BaseViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(BaseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The bit is set under the lock because executeBindings reads and clears the same
            // field inside synchronized blocks.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only fieldId 0 marks the binding dirty. Slot 0 is the state LiveData and sets
                // bit 1; slot 1 is the expandedImage LiveData and sets bit 2.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together means a change that arrives during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BaseViewModel viewModel = this.viewModel;
        // 0xf covers every bit, so any dirty bit requires the state to be read again.
        long stateFlags = 0xfL & dirtyFlags;
        String expandedImageUrl = null;
        NavigationBarConfig viewModelState = null;
        boolean visible = false;
        boolean noCustomNavBar;
        boolean hasExpandedImage;
        if (stateFlags != 0L) {
            LiveData<NavigationBarConfig> stateData;
            if (viewModel != null) {
                stateData = viewModel.state;
            } else {
                stateData = null;
            }
            // Points observer slot 0 at the current view model's state, so its later changes come
            // back through onFieldChange as bit 1.
            updateLiveDataRegistration(0, stateData);
            if (stateData != null) {
                viewModelState = stateData.getValue();
            } else {
                viewModelState = null;
            }
            boolean hasState;
            // 0xd is bits 1, 4 and 8 without bit 2, so a change in the image LiveData alone skips
            // the app bar values. Example: invalidateAll leaves 8, and 8 & 0xd = 8, so everything
            // is applied.
            if ((dirtyFlags & 0xdL) != 0L) {
                hasState = viewModelState != null;
                // True when there is no state, or when the state's customNavBar is null; the
                // toolbar is shown only in that case.
                noCustomNavBar = (viewModelState != null ? viewModelState.customNavBar : null) == null;
            } else {
                hasState = false;
                noCustomNavBar = false;
            }
            LiveData<String> expandedImageData;
            if (viewModelState != null) {
                expandedImageData = viewModelState.expandedImage;
            } else {
                expandedImageData = null;
            }
            // Slot 1 follows the image LiveData of whichever state value is current, so a new
            // state moves the observer to its image.
            updateLiveDataRegistration(1, expandedImageData);
            if (expandedImageData != null) {
                expandedImageUrl = expandedImageData.getValue();
            }
            if (expandedImageUrl != null) {
                visible = true;
            }
            // visible first records whether an image URL exists, then is reused to record whether
            // a state exists, which controls the app bar.
            hasExpandedImage = visible;
            visible = hasState;
        } else {
            expandedImageUrl = null;
            hasExpandedImage = false;
            noCustomNavBar = false;
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            AppUtils.visible(this.appBar, visible);
            AppUtils.setCollapsingBinding(this.appBar, viewModelState);
            AppUtils.setCollapsingTitle(this.collapsingToolbar, viewModelState);
            AppUtils.bindToolbar(this.toolbar, viewModelState);
            AppUtils.visible(this.toolbar, noCustomNavBar);
        }
        if (stateFlags != 0L) {
            // The hero image is shown only for a non-null URL; a missing state or image LiveData
            // hides it and passes a null URL to loadImage.
            AppUtils.visible(this.heroImage, hasExpandedImage);
            AppUtils.loadImage(this.heroImage, expandedImageUrl, null, null, null, null, false);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, and bit 8 alone is enough because every mask in
            // executeBindings includes it.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
