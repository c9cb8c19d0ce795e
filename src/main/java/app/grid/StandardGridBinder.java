package app.grid;

import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.StandardGridView;

/**
 * Row binder for a StandardGridView. The third argument is never read; only the first item is
 * bound.
 */
public final class StandardGridBinder extends z.u.c.j implements z.u.b.q<ViewDataBinding, CellItem, CellItem, z.n> {
    public final StandardGridView gridView;

    public StandardGridBinder(StandardGridView standardGridView) {
        super(3);
        gridView = standardGridView;
    }

    @Override // z.u.b.q
    public z.n a(ViewDataBinding viewDataBinding, CellItem cellItem, CellItem cellItem2) {
        ViewDataBinding viewDataBinding2 = viewDataBinding;
        CellItem cellItem3 = cellItem;
        z.u.c.i.e(viewDataBinding2, "binding");
        z.u.c.i.e(cellItem3, "item");
        // The binding and item are passed on unchanged, after their non-null checks.
        gridView.bindItem(viewDataBinding2, cellItem3);
        return z.n.a;
    }
}
