/*
 * Holds the views of a layout built around a paged rows list (root and coordinator layouts, a
 * thumbnail, a PagedRowsView, and title and subtitle text views), plus the BasicProfileViewModel
 * variable. Subclasses implement setViewModel, and inflate creates a binding for the layout
 * through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.profile.basic.BasicProfileViewModel;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedRowsView;

public abstract class ArticleListBinding extends ViewDataBinding {
    /**
     * Set to 0 by the static block; being static final, it cannot change afterwards.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Returned as it is by getViewModel, so it reads null until a model has been stored here.
     */
    public BasicProfileViewModel mViewModel;
    public final ConstraintLayout rootLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView thumbnailView;
    public final PagedRowsView rowsView;
    public final TextView titleView;
    public final TextView subtitleView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Views arrive already cast from the mapped bindings; localFieldCount tells the base class how
     * many observable slots it must manage.
     */
    public ArticleListBinding(Object bindingComponent, View root, int localFieldCount,
        ConstraintLayout rootLayout, CoordinatorLayout coordinatorLayout, ImageView thumbnailView,
        ConstraintLayout contentLayout, PagedRowsView rowsView, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.thumbnailView = thumbnailView;
        this.rowsView = rowsView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(BasicProfileViewModel viewModel);

    /** With setViewModel, the viewModel property Kotlin callers set. */
    @Nullable
    public BasicProfileViewModel getViewModel() {
        return mViewModel;
    }

    /** Inflates fragment_article_likes through the mapper. */
    @NonNull
    public static ArticleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil.inflate is generic and its result is taken as this type, so the layout's
        // binding must be an ArticleListBinding subclass or the call fails with
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_article_likes, root, attachToRoot);
    }
}
