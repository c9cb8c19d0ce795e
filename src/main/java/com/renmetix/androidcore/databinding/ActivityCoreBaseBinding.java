/*
 * Abstract binding of the activity layout. The constructor stores its three views once, and
 * mViewModel holds the bound app model, which getViewModel reads and the subclass's setViewModel
 * writes before it rebinds.
 */
package com.renmetix.androidcore.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.core.CoreApplicationModel;

/**
 * The activity's content: the main navigation host and a busy indicator over it. The app model
 * is variable 2.
 */
public abstract class ActivityCoreBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FragmentContainerView navHostFragment;
    @Bindable
    @Nullable
    protected CoreApplicationModel mViewModel;

    /**
     * localFieldCount is how many observables the subclass may watch; ActivityCoreBinding passes
     * 1, for the model's busy flag.
     */
    protected ActivityCoreBaseBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout container, ProgressBar progressBar, FragmentContainerView navHostFragment) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
        this.navHostFragment = navHostFragment;
    }

    @Nullable
    public CoreApplicationModel getViewModel() {
        return mViewModel;
    }

    /**
     * An implementation stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable CoreApplicationModel viewModel);
}
