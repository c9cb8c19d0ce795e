/*
 * A one-argument Kotlin function, shared through INSTANCE, that capitalizes the first character of
 * a string: "hello" becomes "Hello", while an empty string or one starting with a character that
 * is not lowercase comes back unchanged.
 */
package app.i18n;

import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CapitalizeFirst extends Lambda implements Function1 {
    public static final CapitalizeFirst INSTANCE = new CapitalizeFirst();

    @Override
    public Object invoke(Object value) {
        // The argument is cast to String, so any other type throws ClassCastException, and null
        // fails the check below.
        String val = (String) value;
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        Intrinsics.checkNotNullParameter(val, "<this>");
        Intrinsics.checkNotNullParameter(locale, "locale");
        if (val.length() > 0) {
            char ch = val.charAt(0);
            if (Character.isLowerCase(ch)) {
                // use the title case form where it differs from the upper case one
                StringBuilder builder = new StringBuilder();
                char titleCase = Character.toTitleCase(ch);
                if (titleCase != Character.toUpperCase(ch)) {
                    builder.append(titleCase);
                } else {
                    // Locale.US keeps the result independent of the device, so "istanbul" gives
                    // "Istanbul" even where Turkish rules would produce a dotted capital I.
                    builder.append(val.substring(0, 1).toUpperCase(locale));
                }
                val = builder.append(val.substring(1)).toString();
            }
        }
        return val;
    }

    public CapitalizeFirst() {
        super(1);
    }
}
