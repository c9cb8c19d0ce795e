/*
 * Exposes the pick button and image view of the picker row and holds the bindable ImagePickerItem.
 * A concrete binding supplies both views and writes the item into them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.table.items.ImagePickerItem;

/**
 * Group image picker row: pick button and image, bound to an ImagePickerItem (variable 1).
 */
public abstract class ImageButtonBindingBase extends ViewDataBinding {

    // views
    public final FloatingActionButton fab;
    public final ImageView imageView;

    // variables
    @Bindable
    protected ImagePickerItem imagePickerItem;

    /**
     * Both views arrive already resolved from the inflated root. They are final, so they stay the
     * same for the binding's whole lifetime.
     */
    protected ImageButtonBindingBase(Object bindingComponent, View root, int localFieldCount,
            FloatingActionButton fab, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.imageView = imageView;
    }
}
