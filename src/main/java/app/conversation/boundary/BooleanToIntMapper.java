/*
 * Maps a Boolean to 13 when it is TRUE and to 8 for FALSE or null. It holds no state, so the
 * single INSTANCE can be shared.
 */
package app.conversation.boundary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BooleanToIntMapper extends Lambda implements Function1 {
    public static final BooleanToIntMapper INSTANCE = new BooleanToIntMapper();

    public BooleanToIntMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return Intrinsics.areEqual((Boolean) o, Boolean.TRUE) ? 13 : 8;
    }
}
