package unnamed;

import app.settings.table.TableSection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The diff checks of a table's sections: SAME_ITEM matches sections by title, subtitle and
 * payload (isSameAs); SAME_CONTENTS also wants the same rows, so a section whose rows changed is
 * bound again.
 */
public final class TableSectionDiffChecks extends Lambda<Boolean> implements Function2<TableSection, TableSection, Boolean> {
    public static final TableSectionDiffChecks SAME_ITEM = new TableSectionDiffChecks(0);
    public static final TableSectionDiffChecks SAME_CONTENTS = new TableSectionDiffChecks(1);
    public final int variant;

    public TableSectionDiffChecks(int variant) {
        super(2);
        this.variant = variant;
    }

    @Override
    public Boolean invoke(TableSection oldSection, TableSection newSection) {
        if (variant == 0) {
            return oldSection.isSameAs(newSection);
        }
        return oldSection.isSameAs(newSection) && Intrinsics.areEqual(oldSection.items, newSection.items);
    }
}
