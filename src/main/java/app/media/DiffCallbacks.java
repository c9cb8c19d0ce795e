/*
 * Collects what a diffing list adapter needs: how to bind an item, how to derive its id, and how
 * to tell whether two items are the same entry or hold the same contents. Only the id provider has
 * a default, DefaultIdProvider, which returns 0 for every item. The other three fields stay null
 * until their setters run.
 */
package app.media;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DiffCallbacks<I, B extends ViewDataBinding> {

    public Function3<? super B, ? super I, ? super I, Unit> bindAction;
    public Function2<? super I, ? super Integer, Integer> itemIdProvider = DefaultIdProvider.INSTANCE;
    public Function2<? super I, ? super I, Boolean> itemsSameCheck;
    public Function2<? super I, ? super I, Boolean> contentsSameCheck;

    public final void setItemIdProvider(Function1<? super I, Integer> function) {
        // Wraps the one-argument id function to fit the (item, position) form, and the position is
        // dropped.
        IdProviderAdapter<I> adapter = new IdProviderAdapter<I>(function);
        itemIdProvider = adapter;
    }

    public final void setContentsSameCheck(Function2<? super I, ? super I, Boolean> function) {
        contentsSameCheck = function;
    }

    public final void setItemsSameCheck(Function2<? super I, ? super I, Boolean> function) {
        itemsSameCheck = function;
    }

    public final void setBindAction(Function3<? super B, ? super I, ? super I, Unit> function) {
        bindAction = function;
    }
}
