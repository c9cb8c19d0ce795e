/*
 * Holds the views of the birthdays layout and its one bindable view model. A layout-specific
 * subclass resolves them, and inflate returns whichever subclass the data binding mapper creates
 * for the inflated layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.ortec.sciencrew.R;

import app.obvavex.birthdays.BirthdaysViewModel;

/**
 * Birthdays screen: the included list and, on tablets, the detail host and a separator (null in the
 * phone layout), bound to a BirthdaysViewModel (variable 2).
 */
public abstract class FragmentBirthdaysBinding extends ViewDataBinding {

    // views
    public final FragmentContainerView detailNavHostFragment;
    /**
     * Binding of the included master list; its own variables are set through it rather than
     * through this binding.
     */
    public final BirthdaysMasterBinding birthdaysMaster;
    public final View contentView;

    // variables
    @Bindable
    protected BirthdaysViewModel viewModel;

    /**
     * Only stores the views the subclass supplies after mapping the layout; no variable is bound
     * here.
     */
    protected FragmentBirthdaysBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView detailNavHostFragment, BirthdaysMasterBinding birthdaysMaster,
            View contentView) {
        super(bindingComponent, root, localFieldCount);
        this.detailNavHostFragment = detailNavHostFragment;
        this.birthdaysMaster = birthdaysMaster;
        this.contentView = contentView;
    }

    @Nullable
    public BirthdaysViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations must mark the binding dirty and request a rebind for the new model to reach
     * the views.
     */
    public abstract void setViewModel(@Nullable BirthdaysViewModel viewModel);

    /** Inflates fragment_birthdays through the mapper. */
    @NonNull
    public static FragmentBirthdaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // returned view itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_birthdays, root, attachToRoot);
    }
}
