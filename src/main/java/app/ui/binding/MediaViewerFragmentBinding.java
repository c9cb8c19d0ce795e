/*
 * Exposes the media viewer's app bar, toolbar and ViewPager2 as final fields that the concrete
 * binding sets once. It also stores a bindable MediaViewerViewModel whose setter that subclass
 * implements. The image page binding declares a variable of the same viewer model type, so the
 * screen and its pages bind to the same model class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.ortec.sciencrew.R;

import app.viewer.media.MediaViewerViewModel;

/**
 * Media viewer screen: app bar, toolbar and pager, bound to a MediaViewerViewModel (variable 2).
 */
public abstract class MediaViewerFragmentBinding extends ViewDataBinding {

    // views
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final ViewPager2 pager;

    // variables
    @Bindable
    protected MediaViewerViewModel viewModel;

    protected MediaViewerFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar, Toolbar toolbar, ViewPager2 pager) {
        // The three views are kept exactly as passed; localFieldCount goes to ViewDataBinding to
        // size its observed-field table.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @Nullable
    public MediaViewerViewModel getViewModel() {
        // Returns the field as last assigned, or null until a value is stored.
        return viewModel;
    }

    public abstract void setViewModel(@Nullable MediaViewerViewModel viewModel);

    /** Inflates fragment_mediaviewer through the mapper. */
    @NonNull
    public static MediaViewerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The declared return type is the abstract base; the concrete class comes from the mapping
        // for fragment_mediaviewer.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mediaviewer, root, attachToRoot);
    }
}
