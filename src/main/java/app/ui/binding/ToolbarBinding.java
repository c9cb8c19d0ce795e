/*
 * Declares an abstract data binding for a collapsing toolbar layout that exposes its app bar,
 * collapsing toolbar, hero image and toolbar, plus a nullable view model slot. setViewModel is
 * left to a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final ImageView heroImage;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    public app.media.BaseViewModel viewModel;

    public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar
            , ConstraintLayout contentLayout, ImageView heroImage
            , Toolbar toolbar) {
        // The base class receives the binding component, the root view and the number of observed
        // local fields, and then the four exposed views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.heroImage = heroImage;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable app.media.BaseViewModel viewModel);
}
