/*
 * Gives the layout for a grid position: the item's view type, or the profile placeholder layout
 * when the item is null. One shared INSTANCE serves every caller.
 */
package app.grid;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlaceholderLayoutResolver extends Lambda<Integer> implements Function1<CellItem, Integer> {
    public static final PlaceholderLayoutResolver INSTANCE = new PlaceholderLayoutResolver();

    public PlaceholderLayoutResolver() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Integer invoke(CellItem cellItem) {
        Integer viewType;
        CellItem it = cellItem;
        // Missing items fall back to the placeholder layout
        Integer valueOf = (it == null || (viewType = it.getViewType()) == null) ? Integer.valueOf(com.ortec.sciencrew.R.layout.cell_profile_placeholder) : viewType;
        // The second fallback repeats the first, so every non-null item returns its own view type.
        return valueOf != null ? valueOf.intValue() : com.ortec.sciencrew.R.layout.cell_profile_placeholder;
    }
}
