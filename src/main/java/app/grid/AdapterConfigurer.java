/*
 * Configures the diff-aware adapter for a StandardGridView. Each item is bound through the grid
 * view by StandardGridBinder, ItemLayoutIdProvider supplies each item's view type to the item id
 * provider, and items are compared with CellItemComparison's same-item and same-contents checks.
 */
package app.grid;

import androidx.databinding.ViewDataBinding;

import app.media.DiffCallbacks;

import com.renmetix.androidcore.grid.StandardGridView;

import unnamed.CellItemComparison;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdapterConfigurer extends Lambda<Unit> implements Function1<DiffCallbacks<CellItem, ViewDataBinding>, Unit> {
    public final StandardGridView gridView;

    public AdapterConfigurer(StandardGridView standardGridView) {
        super(1);
        this.gridView = standardGridView;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(DiffCallbacks<CellItem, ViewDataBinding> diffCallbacks) {
        // Each call installs a new binder on the given callbacks, and that binder shares this
        // object's grid view.
        DiffCallbacks<CellItem, ViewDataBinding> diffCallbacks2 = diffCallbacks;
        Intrinsics.checkNotNullParameter(diffCallbacks2, "$this$bindingRecyclerAdapter");
        diffCallbacks2.setBindAction(new StandardGridBinder(this.gridView));
        diffCallbacks2.setItemIdProvider(ItemLayoutIdProvider.INSTANCE);
        diffCallbacks2.setItemsSameCheck(CellItemComparison.SAME_ITEMS);
        diffCallbacks2.setContentsSameCheck(CellItemComparison.SAME_CONTENTS);
        return Unit.INSTANCE;
    }
}
