/*
 * Shows progressBar while the bound model's busy flag is true. setViewModel and each change of the
 * flag set a dirty bit and ask for a rebind. executeBindings takes those bits under the lock,
 * watches the current model's flag and sets the bar's visibility. For example, binding a model
 * whose flag is true shows the bar; when the flag turns false, bit 0x1 is set and the bar hides.
 */
package com.renmetix.androidcore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.ortec.sciencrew.R;
import app.core.CoreApplicationModel;

import app.ui.AppUtils;

/**
 * Binds the app model to the activity's busy indicator, which shows while the model is busy (for
 * example during the start-up integrity check). Dirty bits: 0x1 busy flag, 0x2 model, 0x4 full
 * rebind.
 */
public class ActivityCoreBinding extends ActivityCoreBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks every bit dirty; the constructor's invalidateAll then replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    static {
        // Only the nav host is looked up by id; it fills index 2 of the three views that
        // mapBindings returns.
        sViewsWithIds.put(R.id.nav_host_fragment, 2);
    }

    public ActivityCoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityCoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (FrameLayout) bindings[0], (ProgressBar) bindings[1],
                (FragmentContainerView) bindings[2]);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        // The dataBinding tag lets DataBindingUtil find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // 2 is BR.viewModel; any other id is not handled and returns false.
        if (2 == variableId) {
            setViewModel((CoreApplicationModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CoreApplicationModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change of the busy flag (ObservableBoolean reports field id 0) rebinds.
        if (localFieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            // The bits are cleared before binding, so a change made during the pass sets its bit
            // again and causes another rebind.
            mDirtyFlags = 0L;
        }
        CoreApplicationModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableBoolean busy = viewModel != null ? viewModel.isBusy() : null;
            // Moves watch 0 to the current model's flag, or drops it when there is no model, so
            // only that flag's changes reach onFieldChange.
            updateRegistration(0, busy);
            AppUtils.setVisible(this.progressBar, busy != null && busy.get());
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
