package unnamed;

import app.settings.table.TableItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The diff checks of a section's rows: SAME_ITEM asks the old row whether the new one is the same
 * row (isSameItem), SAME_CONTENTS whether it shows the same (isSameContents).
 */
public final class TableItemDiffChecks extends Lambda<Boolean> implements Function2<TableItem, TableItem, Boolean> {
    public static final TableItemDiffChecks SAME_ITEM = new TableItemDiffChecks(0);
    public static final TableItemDiffChecks SAME_CONTENTS = new TableItemDiffChecks(1);
    public final int variant;

    public TableItemDiffChecks(int variant) {
        super(2);
        this.variant = variant;
    }

    @Override
    public Boolean invoke(TableItem oldItem, TableItem newItem) {
        return variant == 0 ? oldItem.isSameItem(newItem) : oldItem.isSameContents(newItem);
    }
}
