package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.table.items.EditKeyValueItem;

/**
 * Editable key/value form row bound to an EditKeyValueItem (variable 1); the implementation holds its
 * own views.
 */
public abstract class AnswerInputBindingBase extends ViewDataBinding {

    // variables
    @Bindable
    protected EditKeyValueItem mItem;

    protected AnswerInputBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
