/*
 * Abstract binding that holds one floating action button and a ProfileAction item field.
 * Subclasses supply the button and their observed field count through the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.table.items.ProfileDetailActionsTableItem.ProfileAction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class BaseFabBinding extends ViewDataBinding {
    public ProfileAction item;
    // views
    public final FloatingActionButton fab;

    public BaseFabBinding(Object bindingComponent, View root, int localFieldCount, FloatingActionButton fab) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
    }
}
