/*
 * Gives the adapter each table item's own getItemType value, so rows are told apart by their item
 * type. TableSectionAdapterConfig installs the shared instance as the item-id provider.
 */
package app.settings.table;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TableItemTypeSelector extends Lambda<Integer> implements Function1<TableItem, Integer>  {
    public static final TableItemTypeSelector INSTANCE = new TableItemTypeSelector();

    @Override
    public Integer invoke(@NonNull TableItem item) {
        return item.getItemType();
    }

    public TableItemTypeSelector() {
        super(1);
    }
}
