/*
 * Wraps the table layout's frame and the TableView inside it without binding anything: there are
 * no variables, no observed fields and an empty executeBindings, so the views show only what the
 * inflating code hands the TableView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

/**
 * Binding of the bare table layout (table): a TableView filling a frame. The layout declares no
 * variables; whoever inflates it fills the table through the view.
 */
public class TableRootBinding extends ViewDataBinding {
    public final FrameLayout rootLayout;
    public final TableView table;

    public TableRootBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array from the layout's marked views: 0 is the frame and 1
        // is the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private TableRootBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.table = (TableView) bindings[1];
        this.table.setTag(null);
        // Stores this binding on the root view so it can be found from that view again.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused with false.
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
