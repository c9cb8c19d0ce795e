/*
 * Binds one table section to a section row by passing it to the row binding's setSection.
 * AdapterConfigurator installs the shared instance as the adapter's bind action.
 */
package app.settings.table;

import app.ui.binding.SectionRowBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemBinder extends Lambda<Unit> implements Function3<SectionRowBinding, TableSection, TableSection, Unit>  {

    public static final ItemBinder INSTANCE = new ItemBinder();
    
    @Override
    public Unit invoke(SectionRowBinding binding, TableSection item, TableSection item2) {
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(item, "item");
            binding.setSection(item);
            return Unit.INSTANCE;
    }

    public ItemBinder() {
        // Arity 3 matches the three arguments that invoke takes.
        super(3);
    }
}
