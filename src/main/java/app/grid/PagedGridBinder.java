package app.grid;

import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.PagedGridView;

/**
 * Binds rows for a PagedGridView. The third argument is never read; only the first item is passed
 * to bindItem.
 */
public final class PagedGridBinder extends z.u.c.j implements z.u.b.q<ViewDataBinding, CellItem, CellItem, z.n> {
    public final PagedGridView gridView;

    public PagedGridBinder(PagedGridView pagedGridView) {
        super(3);
        gridView = pagedGridView;
    }

    @Override // z.u.b.q
    public z.n a(ViewDataBinding viewDataBinding, CellItem cellItem, CellItem cellItem2) {
        ViewDataBinding viewDataBinding2 = viewDataBinding;
        CellItem cellItem3 = cellItem;
        z.u.c.i.e(viewDataBinding2, "binding");
        z.u.c.i.e(cellItem3, "item");
        // Every call binds into the one gridView given at construction.
        gridView.bindItem(viewDataBinding2, cellItem3);
        return z.n.a;
    }
}
