package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The screen shown when the app is disabled on this device: a fixed message, no variables.
 */
public abstract class FragmentAppDisabledBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    protected FragmentAppDisabledBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
