/*
 * Turns a Double into a rounded whole-percent string; for example, 42.6 becomes "43%".
 */
package app.table.items;

import androidx.arch.core.util.Function;
import kotlin.math.MathKt;

public final class PercentFormatter<I, O> implements Function {
    @Override
    public final Object apply(Object value) {
        Double it = (Double) value;
        Object s = MathKt.roundToInt(it) + "%";
        return s;
    }
}
