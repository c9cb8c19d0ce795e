package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.table.items.ButtonTableItem;

/**
 * Table button row bound to a ButtonTableItem (variable 1); the implementation holds its own views.
 */
public abstract class ActionButtonBindingBase extends ViewDataBinding {

    // variables
    @Bindable
    protected ButtonTableItem item;

    protected ActionButtonBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
