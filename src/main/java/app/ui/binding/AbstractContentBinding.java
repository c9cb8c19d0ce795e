package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ortec.sciencrew.R;

import app.content.navigation.ContentViewModel;

/**
 * Content screen: bottom navigation, the container of the tab hosts and the download progress bar,
 * bound to a ContentViewModel (ContentNavBinding is the one implementation).
 */
public abstract class AbstractContentBinding extends ViewDataBinding {

    // views
    public final BottomNavigationView bottomNav;
    public final FrameLayout container;
    public final FragmentContainerView contentNavHostFragment;
    public final ProgressBar progressIndicator;

    // variables
    @Bindable
    protected ContentViewModel viewModel;

    protected AbstractContentBinding(Object bindingComponent, View root, int localFieldCount,
            BottomNavigationView bottomNav, FrameLayout container,
            FragmentContainerView contentNavHostFragment, ProgressBar progressIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNav = bottomNav;
        this.container = container;
        this.contentNavHostFragment = contentNavHostFragment;
        this.progressIndicator = progressIndicator;
    }

    @Nullable
    public ContentViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ContentViewModel viewModel);

    /** The bottom navigation under its id name (bottom_navigation), as ContentFragment reads it. */
    public BottomNavigationView getBottomNavigation() {
        return bottomNav;
    }

    /** Inflates fragment_content through the mapper. */
    @NonNull
    public static AbstractContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_content, root, attachToRoot);
    }
}
