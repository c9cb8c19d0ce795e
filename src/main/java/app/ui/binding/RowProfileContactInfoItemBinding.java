/*
 * Binding for a contact row layout with no variables: it looks up the icon, text column, label and
 * value views and exposes them as fields, and its binding methods do nothing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;

/**
 * Binding of one contact row of a profile (row_profile_contact_info_item): an icon beside a label and
 * a value. The layout declares no variables; whoever inflates it fills the views.
 */
public class RowProfileContactInfoItemBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final LinearLayout textLayout;
    public final TextView labelView;
    public final TextView valueView;

    public RowProfileContactInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns the five tagged views by index, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private RowProfileContactInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.textLayout = (LinearLayout) bindings[2];
        this.textLayout.setTag(null);
        this.labelView = (TextView) bindings[3];
        this.labelView.setTag(null);
        this.valueView = (TextView) bindings[4];
        this.valueView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is refused, so setVariable leaves the views untouched.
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
        // Reports nothing pending even after invalidateAll, since executeBindings has nothing to
        // update.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The rebind request leads only to the empty executeBindings.
        requestRebind();
    }
}
