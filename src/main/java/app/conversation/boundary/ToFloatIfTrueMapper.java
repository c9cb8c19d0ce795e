/*
 * Maps a Boolean to 5f when it is TRUE and to 0f for FALSE or null. It holds no state, so the
 * single INSTANCE can be shared.
 */
package app.conversation.boundary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToFloatIfTrueMapper extends Lambda implements Function1 {
    public static final ToFloatIfTrueMapper INSTANCE = new ToFloatIfTrueMapper();

    public ToFloatIfTrueMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return Intrinsics.areEqual((Boolean) o, Boolean.TRUE) ? 5.0f : 0.0f;
    }
}
