package app.cell.insert;

import app.article.context.ScreenContext;
import app.grid.CellItem;

import java.util.Map;

import z.u.c.i;

public abstract class InsertBase extends CellItem {

    public final Insert insert;

    @Override
    public boolean isSameItem(CellItem other) {
        i.e(other, "other");
        return other instanceof InsertBase && i.a(getInsert().data, ((InsertBase) other).getInsert().data);
    }

    public InsertBase(Insert insert, ScreenContext context, Map<String, ? extends Object> data) {
        super(context, data, null, 4);
        i.e(insert, "insert");
        i.e(context, "context");
        this.insert = insert;
    }

    @Override
    public boolean areContentsSame(CellItem other) {
        i.e(other, "other");
        return other instanceof InsertBase && i.a(getInsert().hasDescription(), ((InsertBase) other).getInsert().hasDescription());
    }

    public Insert getInsert() {
        return insert;
    }
}
