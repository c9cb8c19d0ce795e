/*
 * Shared predicate on any Number: it is true only when the int value exceeds zero, so 0, negatives
 * and 0.9 (which truncates to 0) all give false.
 */
package app.group.create;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NonZeroPredicate extends Lambda implements Function1 {
    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    public NonZeroPredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return ((Number) obj).intValue() > 0;
    }
}
