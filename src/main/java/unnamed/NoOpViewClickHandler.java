/*
 * Accepts a View, rejects null and otherwise does nothing, returning Unit. The two shared
 * instances, variants 0 and 1, behave identically, and any other variant throws.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpViewClickHandler extends Lambda implements Function1 {
    public static final NoOpViewClickHandler instance = new NoOpViewClickHandler(0);
    public static final NoOpViewClickHandler instanceAlt = new NoOpViewClickHandler(1);
    public final int variant;

    public NoOpViewClickHandler(int i) {
        super(1);
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        if (i == 0) {
            // The cast and the null check are the only effects: a non-View argument fails with
            // ClassCastException, and null fails the check.
            Intrinsics.checkNotNullParameter((View) obj, "it");
            return Unit.INSTANCE;
        } else if (i == 1) {
            Intrinsics.checkNotNullParameter((View) obj, "it");
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
