package app.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Adapts an id function of the item alone to the (item, position) form; the position is ignored.
public final class IdProviderAdapter<I> extends Lambda<Integer> implements Function2<I, Integer, Integer> {

    public final Function1<? super I, Integer> function;

    public IdProviderAdapter(Function1<? super I, Integer> function) {
        // The arity is 2 because callers pass the item and its position, even though only the item
        // is used.
        super(2);
        this.function = function;
    }

    @Override
    public Integer invoke(I item, Integer position) {
        // A null from the wrapped function is passed through unchanged, with no default.
        return function.invoke(item);
    }
}
