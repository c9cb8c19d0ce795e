/*
 * Configures a binding recycler adapter whose rows are table sections. Its one shared instance
 * serves as the adapter's setup block, and invoke installs the row binder, the layout-id provider
 * and the two diff checks from unnamed.TableSectionDiffChecks on the given callbacks holder.
 */
package app.settings.table;

import app.media.DiffCallbacks;
import app.ui.binding.SectionRowBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdapterConfigurator extends Lambda<Unit> implements Function1<DiffCallbacks<TableSection, SectionRowBinding>, Unit>  {
    public static final AdapterConfigurator INSTANCE = new AdapterConfigurator();

    @Override
    public Unit invoke(DiffCallbacks<TableSection, SectionRowBinding> $this$bindingRecyclerAdapter) {
            // A null receiver is rejected before any setter runs, so no callbacks holder is left
            // partly configured.
            Intrinsics.checkNotNullParameter($this$bindingRecyclerAdapter, "$this$bindingRecyclerAdapter");
            $this$bindingRecyclerAdapter.setBindAction(ItemBinder.INSTANCE);
            $this$bindingRecyclerAdapter.setItemIdProvider(LayoutIdSelector.INSTANCE);
            $this$bindingRecyclerAdapter.setItemsSameCheck(unnamed.TableSectionDiffChecks.SAME_ITEM);
            $this$bindingRecyclerAdapter.setContentsSameCheck(unnamed.TableSectionDiffChecks.SAME_CONTENTS);
            return Unit.INSTANCE;
    }

    public AdapterConfigurator() {
        super(1);
    }
}
