/*
 * Declares an abstract data binding for the comments screen layout: it holds final references to
 * the inflated views and a nullable comments view model. A subclass must supply setViewModel.
 * inflate hands the fragment_comments layout to DataBindingUtil, which chooses the binding class
 * for that layout. getViewModel reads mViewModel directly and does not call into the subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedGridView;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public abstract class GridScreenBinding2 extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final PagedGridView gridView;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final MentionsEditText mentions;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final ImageView image;
    @NonNull
    public final View divider;
    @NonNull
    public final PagedGridView secondaryGrid;
    @NonNull
    public final ConstraintLayout footer;
    @NonNull
    public final SwipeRefreshLayout refresher;
    @NonNull
    public final View overlay;
    @Nullable
    public app.comments.CommentsViewModel mViewModel;

    static {
        NONE = 0;
    }

    /**
     * The base class records the binding component, the root view and the count of observed local
     * fields, and then each view is stored. The CoordinatorLayout parameter is named container and
     * is stored in coordinator, while container2 becomes the container field, so argument order,
     * not parameter names, decides where each view goes.
     */
    public GridScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , PagedGridView gridView, CoordinatorLayout container, MentionsEditText mentions
            , ToolbarBinding toolbarBinding, ConstraintLayout container2, ProgressBar progress
            , ImageView image, View divider, PagedGridView secondaryGrid
            , ConstraintLayout footer, SwipeRefreshLayout refresher, View overlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.coordinator = container;
        this.mentions = mentions;
        this.toolbarBinding = toolbarBinding;
        this.container = container2;
        this.progress = progress;
        this.image = image;
        this.divider = divider;
        this.secondaryGrid = secondaryGrid;
        this.footer = footer;
        this.refresher = refresher;
        this.overlay = overlay;
    }

    public abstract void setViewModel(@Nullable app.comments.CommentsViewModel viewModel);

    /** With setViewModel, the viewModel property Kotlin callers set. */
    @Nullable
    public app.comments.CommentsViewModel getViewModel() {
        return mViewModel;
    }

    /** Inflates fragment_comments through the mapper. */
    @NonNull
    public static GridScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil looks up the binding registered for fragment_comments and returns it.
        // With attachToRoot false, the root is used only for layout parameters and the new view is
        // not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_comments, root, attachToRoot);
    }
}
