package unnamed;

import app.grid.CellItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The diff checks of a grid's cells (AdapterConfigurer): SAME_ITEMS asks the old cell whether the
 * new one is the same cell (isSameItem), SAME_CONTENTS whether it shows the same (areContentsSame).
 */
public final class CellItemComparison extends Lambda<Boolean> implements Function2<CellItem, CellItem, Boolean> {
    public static final CellItemComparison SAME_ITEMS = new CellItemComparison(0);
    public static final CellItemComparison SAME_CONTENTS = new CellItemComparison(1);
    public final int variant;

    public CellItemComparison(int variant) {
        super(2);
        this.variant = variant;
    }

    @Override
    public Boolean invoke(CellItem oldItem, CellItem newItem) {
        return variant == 0 ? oldItem.isSameItem(newItem) : oldItem.areContentsSame(newItem);
    }
}
