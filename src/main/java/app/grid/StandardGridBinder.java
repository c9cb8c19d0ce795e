/*
 * Bind action that AdapterConfigurer installs for a StandardGridView; it passes each binding and
 * its cell item to the grid view's bindItem. The third CellItem argument is ignored. A null
 * binding or item fails the Kotlin parameter checks with an exception before binding.
 */
package app.grid;

import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.StandardGridView;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StandardGridBinder extends Lambda<Unit> implements Function3<ViewDataBinding, CellItem, CellItem, Unit> {
    public final StandardGridView gridView;

    public StandardGridBinder(StandardGridView standardGridView) {
        super(3);
        gridView = standardGridView;
    }

    @Override // kotlin.jvm.functions.Function3
    public Unit invoke(ViewDataBinding viewDataBinding, CellItem cellItem, CellItem cellItem2) {
        ViewDataBinding viewDataBinding2 = viewDataBinding;
        CellItem cellItem3 = cellItem;
        Intrinsics.checkNotNullParameter(viewDataBinding2, "binding");
        Intrinsics.checkNotNullParameter(cellItem3, "item");
        gridView.bindItem(viewDataBinding2, cellItem3);
        return Unit.INSTANCE;
    }
}
