/*
 * A table row with no key, table or errors that reports item type 0. Diffing matches it against
 * other empty rows by title and subtitle, then by key.
 */
package app.table.items;

import app.settings.table.TableItem;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyTableItem extends TableItem {
    @Override // app.settings.table.TableItem
    public boolean isSameItem(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        return (tableItem instanceof EmptyTableItem) && Intrinsics.areEqual(this.subtitle, tableItem.subtitle) && Intrinsics.areEqual(this.title, tableItem.title);
    }

    @Override // app.settings.table.TableItem
    public boolean isSameContents(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        return (tableItem instanceof EmptyTableItem) && Intrinsics.areEqual(tableItem.key, this.key);
    }

    @Override // app.settings.table.TableItem
    public int getItemType() {
        return 0;
    }

    /**
     * Protected, so only subclasses or code in the same package can construct it.
     */
    protected EmptyTableItem() {
        super(null, null, null);
    }
}
