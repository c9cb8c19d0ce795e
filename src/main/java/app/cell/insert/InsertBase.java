package app.cell.insert;

import app.article.context.ScreenContext;
import app.grid.CellItem;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class InsertBase extends CellItem {

    public final Insert insert;

    @Override
    public boolean isSameItem(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return other instanceof InsertBase && Intrinsics.areEqual(getInsert().data, ((InsertBase) other).getInsert().data);
    }

    public InsertBase(Insert insert, ScreenContext context, Map<String, ? extends Object> data) {
        super(context, data, null, 4);
        Intrinsics.checkNotNullParameter(insert, "insert");
        Intrinsics.checkNotNullParameter(context, "context");
        this.insert = insert;
    }

    @Override
    public boolean areContentsSame(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return other instanceof InsertBase && Intrinsics.areEqual(getInsert().hasDescription(), ((InsertBase) other).getInsert().hasDescription());
    }

    public Insert getInsert() {
        return insert;
    }
}
