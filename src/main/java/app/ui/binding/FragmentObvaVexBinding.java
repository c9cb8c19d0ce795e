/*
 * Abstract base for the people finder bindings. It holds the included profile list binding, the
 * detail host and the root view, and keeps the ObvaVexViewModel that subclasses set through
 * setViewModel. inflate goes through DataBindingUtil, which returns the concrete binding class for
 * the inflated layout.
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

import app.obvavex.ObvaVexViewModel;

/**
 * People finder screen: the included profile list, the detail host and a separator, bound to an
 * ObvaVexViewModel (variable 2).
 */
public abstract class FragmentObvaVexBinding extends ViewDataBinding {

    // views
    public final FragmentContainerView detailNavHostFragment;
    public final SearchListBinding masterBinding;
    public final View rootView;

    // variables
    @Bindable
    protected ObvaVexViewModel viewModel;

    /**
     * Subclasses pass in the views they mapped; FragmentObvaVexBinding2 passes null for the detail
     * host and the root view, so both can be null.
     */
    protected FragmentObvaVexBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView detailNavHostFragment, SearchListBinding masterBinding, View rootView) {
        super(bindingComponent, root, localFieldCount);
        this.detailNavHostFragment = detailNavHostFragment;
        this.masterBinding = masterBinding;
        this.rootView = rootView;
    }

    @Nullable
    public ObvaVexViewModel getViewModel() {
        return viewModel;
    }

    /**
     * FragmentObvaVexBinding2 stores the view model, sets bit 0x2 and requests a rebind that hands
     * it to the included list.
     */
    public abstract void setViewModel(@Nullable ObvaVexViewModel viewModel);

    /** The included profile list, as ObvaVexFragment names it. */
    public SearchListBinding getMasterView() {
        return masterBinding;
    }

    /** Inflates fragment_people_finder through the mapper. */
    @NonNull
    public static FragmentObvaVexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The result's class comes from the data binding mapper for this layout id.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_people_finder, root, attachToRoot);
    }
}
