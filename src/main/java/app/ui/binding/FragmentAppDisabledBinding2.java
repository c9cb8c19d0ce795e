/*
 * Binds the static app-disabled layout. It maps the single root view, accepts no variables,
 * observes nothing and never has pending work, so every binding hook does nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;

/**
 * Binding of the "app disabled" screen. Its texts are in the layout, so there is nothing to bind.
 */
public class FragmentAppDisabledBinding2 extends FragmentAppDisabledBaseBinding {

    public FragmentAppDisabledBinding2(DataBindingComponent bindingComponent, View root) {
        // Maps one view, the LinearLayout root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentAppDisabledBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, since nothing is bound.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /** Inflates fragment_app_disabled through the mapper. */
    @NonNull
    public static FragmentAppDisabledBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil picks the binding class registered for this layout id, and the result
        // type is inferred from the return type.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_app_disabled, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for every id, so setting any variable on this binding is reported as not
        // handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Left empty, so the invalidateAll call in the constructor schedules nothing.
     */
    @Override
    public void invalidateAll() {
    }
}
