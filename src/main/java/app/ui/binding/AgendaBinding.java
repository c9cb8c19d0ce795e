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

import app.channel.AgendaItemsListViewModel;

/**
 * Agenda list screen: the included agenda list and, on tablets, the detail host and a separator
 * (null in the phone layout), bound to an AgendaItemsListViewModel (variable 2).
 */
public abstract class AgendaBinding extends ViewDataBinding {

    // views
    public final FragmentContainerView detailNavHostFragment;
    public final AgendaItemsListBinding agendaItemsList;
    public final View separator;
    /** The included list under the name AgendaListBinding uses. */
    public final AgendaItemsListBinding agendaItemsBinding;

    // variables
    @Bindable
    protected AgendaItemsListViewModel viewModel;

    protected AgendaBinding(Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView detailNavHostFragment, AgendaItemsListBinding agendaItemsList,
            View separator) {
        super(bindingComponent, root, localFieldCount);
        this.detailNavHostFragment = detailNavHostFragment;
        this.agendaItemsList = agendaItemsList;
        this.separator = separator;
        this.agendaItemsBinding = agendaItemsList;
    }

    @Nullable
    public AgendaItemsListViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable AgendaItemsListViewModel viewModel);

    /** Inflates fragment_agenda_items_list through the mapper. */
    @NonNull
    public static AgendaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_agenda_items_list, root,
                attachToRoot);
    }
}
