/*
 * Base binding for the channel order screen. It keeps a grid and a coordinator view, plus a
 * protected ChannelOrderViewModel that subclasses write through setViewModel and callers read
 * through getViewModel. A static inflate builds the binding from the fragment_channel_order
 * layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.content.channelorder.ChannelOrderViewModel;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.StandardGridView;

public abstract class GridBinding extends ViewDataBinding
{
    public static final int NO_ID = 0;

    @NonNull public final CoordinatorLayout coordinator;

    @NonNull public final StandardGridView grid;

    /**
     * It is protected, so outside code must go through setViewModel to change it.
     */
    @Nullable protected ChannelOrderViewModel viewModel;

    public GridBinding(Object _bindingComponent, View _root, int _localFieldCount, StandardGridView grid,
            CoordinatorLayout coordinator)
    {
        super(_bindingComponent, _root, _localFieldCount);

        this.grid = grid;
        this.coordinator = coordinator;
    }

    public abstract void setViewModel(@Nullable ChannelOrderViewModel viewModel);

    /** With setViewModel, the viewModel property Kotlin callers set. */
    @Nullable
    public ChannelOrderViewModel getViewModel() {
        return viewModel;
    }

    /** Inflates fragment_channel_order through the mapper. */
    @NonNull
    public static GridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil returns the binding type registered for this layout and the generic
        // return casts it to GridBinding, so the layout must map to a subclass of this class.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_channel_order, root, attachToRoot);
    }
}
