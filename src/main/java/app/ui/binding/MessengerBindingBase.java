/*
 * Holds the messenger screen's views, including the conversation list as its own
 * MessengerMasterBinding2, and the MessengerViewModel variable. A subclass implements
 * setViewModel. inflate builds whichever subclass the binding mapper returns for
 * fragment_messenger.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.ortec.sciencrew.R;

import app.group.viewmodel.MessengerViewModel;

/**
 * Messenger screen: the included conversation list and, on tablets, the detail host and a separator
 * (null in the phone layout), bound to a MessengerViewModel (variable 2).
 */
public abstract class MessengerBindingBase extends ViewDataBinding {

    // views
    public final FragmentContainerView detailNavHostFragment;
    /**
     * The list keeps its own binding and dirty flags, so the subclass has to hand it the view
     * model itself.
     */
    public final MessengerMasterBinding2 messengerMaster;
    public final ConstraintLayout rootLayout;
    /**
     * Holds null in the phone layout, so any use of it needs a null check.
     */
    public final View separator;

    // variables
    @Bindable
    protected MessengerViewModel mViewModel;

    protected MessengerBindingBase(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView detailNavHostFragment, MessengerMasterBinding2 messengerMaster,
            ConstraintLayout rootLayout, View separator) {
        super(bindingComponent, root, localFieldCount);
        this.detailNavHostFragment = detailNavHostFragment;
        this.messengerMaster = messengerMaster;
        this.rootLayout = rootLayout;
        this.separator = separator;
    }

    @Nullable
    public MessengerViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable MessengerViewModel viewModel);

    /** Inflates fragment_messenger through the mapper. */
    @NonNull
    public static MessengerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil.inflate is generic, so the result is cast to this type on return; a
        // mapper binding that is not a MessengerBindingBase would throw ClassCastException here.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_messenger, root, attachToRoot);
    }
}
