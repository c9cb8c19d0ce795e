/*
 * Abstract data binding base for the profile detail layout: it holds the app bar, collapsing
 * toolbar, avatar, toolbar, button and table views and the profile screen view model bound to
 * them. A caller gets an instance from inflate, which returns the binding created for that layout,
 * then hands it a view model through the subclass's setViewModel; getViewModel reads back whatever
 * sits in the field.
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
import com.renmetix.androidcore.engine.table.TableView;

import app.obvavex.profile.ProfileScreenViewModel;

/**
 * Profile detail screen: collapsing app bar with avatar, toolbar, action button and the details table,
 * bound to a ProfileDetailViewModel (variable 2).
 */
public abstract class ProfileBindingBase extends ViewDataBinding {

    // views
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinator;
    public final ConstraintLayout customViewContainer;
    public final ImageView avatarView;
    public final Toolbar toolbar;
    public final View buttonView;
    public final TableView table;

    // variables
    @Bindable
    protected ProfileScreenViewModel profileViewModel;

    /**
     * Stores each view as given; localFieldCount tells the superclass how many observable slots
     * the subclass uses.
     */
    protected ProfileBindingBase(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar,
            CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
            ConstraintLayout customViewContainer, ImageView avatarView, Toolbar toolbar, View buttonView,
            TableView table) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.customViewContainer = customViewContainer;
        this.avatarView = avatarView;
        this.toolbar = toolbar;
        this.buttonView = buttonView;
        this.table = table;
    }

    /**
     * Returns the field as it stands, so null before any view model was stored or after null was
     * set.
     */
    @Nullable
    public ProfileScreenViewModel getViewModel() {
        return profileViewModel;
    }

    public abstract void setViewModel(@Nullable ProfileScreenViewModel profileViewModel);

    /** Inflates fragment_profile_detail through the mapper. */
    @NonNull
    public static ProfileBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil inflates the layout and creates its binding; with attachToRoot true and
        // a non-null root the inflated view is added to root, otherwise root only supplies layout
        // parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_profile_detail, root, attachToRoot);
    }
}
