/*
 * Configures the binding recycler adapter for the rows inside one table section view. invoke
 * installs a binder that holds the section view, the item-type provider and the diff checks from
 * unnamed.TableItemDiffChecks on the given callbacks holder. Unlike AdapterConfigurator, each
 * instance carries its own view, so one is created for each section view.
 */
package app.settings.table;

import app.media.DiffCallbacks;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.engine.table.TableSectionView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TableSectionAdapterConfig extends Lambda<Unit> implements Function1<DiffCallbacks<TableItem, ViewDataBinding>, Unit> {

    public final TableSectionView view;

    @Override
    public Unit invoke(DiffCallbacks<TableItem, ViewDataBinding> $this$bindingRecyclerAdapter) {
        Intrinsics.checkNotNullParameter($this$bindingRecyclerAdapter, "$this$bindingRecyclerAdapter");
        // Each call to invoke creates a new binder that carries this config's view.
        $this$bindingRecyclerAdapter.setBindAction(new TableSectionBinder(TableSectionAdapterConfig.this.view));
        $this$bindingRecyclerAdapter.setItemIdProvider(TableItemTypeSelector.INSTANCE);
        $this$bindingRecyclerAdapter.setItemsSameCheck(unnamed.TableItemDiffChecks.SAME_ITEM);
        $this$bindingRecyclerAdapter.setContentsSameCheck(unnamed.TableItemDiffChecks.SAME_CONTENTS);
        return Unit.INSTANCE;
    }

    public TableSectionAdapterConfig(TableSectionView view) {
        super(1);
        this.view = view;
    }
}
