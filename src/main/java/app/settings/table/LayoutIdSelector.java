/*
 * Maps every table section to the same section row layout, so the section adapter uses one layout
 * for all rows. AdapterConfigurator installs the shared instance as the item-id provider.
 */
package app.settings.table;

import androidx.annotation.NonNull;

import com.ortec.sciencrew.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LayoutIdSelector extends Lambda<Integer> implements Function1<TableSection, Integer>  {
    public static final LayoutIdSelector INSTANCE = new LayoutIdSelector();

    @Override
    public Integer invoke(@NonNull TableSection item) {
        return R.layout.table_section;
    }

    public LayoutIdSelector() {
        super(1);
    }
}
