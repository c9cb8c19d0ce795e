/*
 * Id function that DiffCallbacks starts with; it ignores both the item and its position.
 */
package app.media;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Default item id: every item gets 0.
public final class DefaultIdProvider extends Lambda<Integer> implements Function2<Object, Integer, Integer> {

    public static final DefaultIdProvider INSTANCE = new DefaultIdProvider();

    public DefaultIdProvider() {
        super(2);
    }

    @Override
    public Integer invoke(Object item, Integer position) {
        return 0;
    }
}
