package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.table.items.ImageTableItem;

/**
 * Table image row bound to an ImageTableItem (variable 1); the implementation holds its own views.
 */
public abstract class ImageBindingBase extends ViewDataBinding {

    // variables
    @Bindable
    protected ImageTableItem item;

    protected ImageBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
