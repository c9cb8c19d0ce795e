/*
 * Wraps the three views of the greeting bar without any binding logic. Every override reports
 * nothing to do: no variable is accepted, no field is observed and nothing is pending. The binding
 * therefore only gives typed access to rootLayout, greetingView and subtitleView, and the caller
 * fills them directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;

/**
 * Binding of the greeting bar (greeting_nav_bar): a greeting line and a subtitle below it. The layout
 * declares no variables; whoever inflates it fills the views.
 */
public class GreetingNavBarBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextView greetingView;
    public final TextView subtitleView;

    public GreetingNavBarBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a three-slot array, and the private constructor
        // reads slots 0 to 2 in the order root layout, greeting, subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private GreetingNavBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, because the layout declares no variables to watch.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.greetingView = (TextView) bindings[1];
        this.greetingView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding find the binding
        // again from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout defines no variable ids, so every id is refused.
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

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
