package lib.math.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for generated markup (the media blocks' CSS sizes).
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * The value as CSS accepts it: a plain decimal with a dot whatever the locale, at most four
     * decimals and no trailing zeros, e.g. 56.25 for 56.25 and 75 for 75.0.
     */
    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        return BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
