/*
 * Abstract binding that holds one Spinner and a DropdownItem item field. A subclass constructor
 * supplies the view and the observed field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import app.table.items.DropdownItem;

public abstract class BaseSpinnerBinding extends ViewDataBinding {
    public DropdownItem item;
    // views
    public final Spinner spinner;

    public BaseSpinnerBinding(Object bindingComponent, View root, int localFieldCount, Spinner spinner) {
        super(bindingComponent, root, localFieldCount);
        this.spinner = spinner;
    }
}
