package app.grid;

/**
 * Uses the item's view type as its adapter id. Unlike PlaceholderLayoutResolver, a null item gets
 * no placeholder.
 */
public final class ItemLayoutIdProvider extends z.u.c.j implements z.u.b.l<CellItem, Integer> {
    public static final ItemLayoutIdProvider INSTANCE = new ItemLayoutIdProvider();

    public ItemLayoutIdProvider() {
        super(1);
    }

    @Override // z.u.b.l
    public Integer i(CellItem cellItem) {
        CellItem it = cellItem;
        z.u.c.i.c(it);
        return Integer.valueOf(it.getViewType());
    }
}
