/*
 * Declares the bound views and the bindable view model of the new group properties layout, and
 * leaves the binding logic to a concrete subclass. Callers get an instance from inflate and then
 * hand it a view model through setViewModel. getViewModel returns whatever was last stored, which
 * is null before that.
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

import com.google.android.material.appbar.AppBarLayout;
import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

import app.group.create.NewGroupViewModel2;

/**
 * New group properties screen: app bar, toolbar and properties table, bound to a NewGroupViewModel2
 * (variable 2).
 */
public abstract class ViewModelBaseBinding extends ViewDataBinding {

    // views
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final TableView tableView;

    // variables
    @Bindable
    protected NewGroupViewModel2 viewModel;

    /**
     * Subclasses pass in the views they found in the inflated layout; the three view fields are
     * final and are set only here.
     */
    protected ViewModelBaseBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar, Toolbar toolbar, TableView tableView) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.tableView = tableView;
    }

    @Nullable
    public NewGroupViewModel2 getViewModel() {
        return viewModel;
    }

    /**
     * Subclasses store the model and schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable NewGroupViewModel2 viewModel);

    /** Inflates fragment_new_group_conversation_properties through the mapper. */
    @NonNull
    public static ViewModelBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil picks the concrete binding registered for this layout, so the result is
        // a subclass instance; with attachToRoot false, root only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_new_group_conversation_properties, root,
                attachToRoot);
    }
}
