/*
 * Abstract data-binding base for a single button layout. It holds the Button in a final field and
 * a nullable MenuItem2 variable. Subclasses must supply setItem and setState, which receive a menu
 * item and a DefaultNavigationBar model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.navbar.button.DefaultNavigationBar;
import app.navbar.button.BarButton.MenuItem2;

public abstract class ButtonBinding extends ViewDataBinding {

    // variables
    @Nullable
    public MenuItem2 viewModel;

    // views
    public final Button actionButton;

    public ButtonBinding(Object bindingComponent, View root, int localFieldCount, Button button) {
        super(bindingComponent, root, localFieldCount);
        // Only the button view is kept; the root is held by the base class.
        actionButton = button;
    }

    public abstract void setItem(@Nullable MenuItem2 model);

    public abstract void setState(@Nullable DefaultNavigationBar model);
}
