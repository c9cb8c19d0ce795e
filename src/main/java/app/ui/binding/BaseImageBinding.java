/*
 * Abstract binding that holds one ImageView, a TitledButton item and a DefaultNavigationBar state.
 * Subclasses supply the view and observed field count, and must implement the setItem and setState
 * setters declared here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.navbar.button.DefaultNavigationBar;
import app.navbar.button.BarButton.TitledButton;

public abstract class BaseImageBinding extends ViewDataBinding {
    public TitledButton item;
    public DefaultNavigationBar state;
    // views
    public final ImageView imageView;

    public BaseImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setItem(TitledButton item);

    public abstract void setState(DefaultNavigationBar state);
}
