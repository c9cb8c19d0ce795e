package app.grid;

/**
 * Maps a possibly null cell to a layout id, so an absent item still gets a row.
 */
public final class PlaceholderLayoutResolver extends z.u.c.j implements z.u.b.l<CellItem, Integer> {
    public static final PlaceholderLayoutResolver INSTANCE = new PlaceholderLayoutResolver();

    public PlaceholderLayoutResolver() {
        super(1);
    }

    @Override // z.u.b.l
    public Integer i(CellItem cellItem) {
        Integer viewType;
        CellItem it = cellItem;
        // Missing items fall back to the placeholder layout
        Integer valueOf = (it == null || (viewType = it.getViewType()) == null) ? Integer.valueOf(com.ortec.sciencrew.R.layout.cell_profile_placeholder) : viewType;
        // Both branches above give a non-null value, so this always returns a real layout id.
        return valueOf != null ? valueOf.intValue() : com.ortec.sciencrew.R.layout.cell_profile_placeholder;
    }
}
