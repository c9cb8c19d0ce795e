/*
 * Abstract data binding base for a profile screen built on a coordinator layout with a collapsing
 * app bar. It keeps seven views as final fields and a ProfilePage as its bindable variable, which
 * is read through getViewModel and written by the subclass's setViewModel. Callers enter through
 * the static inflate: DataBindingUtil inflates fragment_user_profile and returns the binding
 * generated for that layout, typed as this base.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ortec.sciencrew.R;

import app.settings.ProfilePage;

/**
 * User profile screen: collapsing app bar with hero image and header, and the custom view container,
 * bound to a ProfilePage (variable 2).
 */
public abstract class TableBindingBase extends ViewDataBinding {

    // views
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinator;
    public final ConstraintLayout customViewContainer;
    public final ImageView heroImage;
    public final Toolbar toolbar;
    public final View headerView;

    // variables
    @Bindable
    protected ProfilePage mViewModel;

    /**
     * Views arrive already found by the subclass; this constructor only stores them after
     * ViewDataBinding has reserved its observable slots.
     */
    protected TableBindingBase(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar,
            CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
            ConstraintLayout customViewContainer, ImageView heroImage, Toolbar toolbar, View headerView) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.customViewContainer = customViewContainer;
        this.heroImage = heroImage;
        this.toolbar = toolbar;
        this.headerView = headerView;
    }

    @Nullable
    public ProfilePage getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable ProfilePage viewModel);

    /** Inflates fragment_user_profile through the mapper. */
    @NonNull
    public static TableBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters and the caller attaches the view itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_user_profile, root, attachToRoot);
    }
}
