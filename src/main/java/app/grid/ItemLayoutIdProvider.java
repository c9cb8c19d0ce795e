/*
 * Maps a cell item to its view type for the adapter's item id provider through one shared
 * INSTANCE; a null item fails checkNotNull with a NullPointerException.
 */
package app.grid;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemLayoutIdProvider extends Lambda<Integer> implements Function1<CellItem, Integer> {
    public static final ItemLayoutIdProvider INSTANCE = new ItemLayoutIdProvider();

    public ItemLayoutIdProvider() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Integer invoke(CellItem cellItem) {
        CellItem it = cellItem;
        Intrinsics.checkNotNull(it);
        return Integer.valueOf(it.getViewType());
    }
}
