package app.data.converter;

import c.n.a.d0.b;

import java.util.Date;

public final class DateConverterKt {

    public static final Date parseDate(String text) {
        // Null gives null. A new b is made per call, so no instance is shared between calls.
        return text == null ? null : new b().b(text);
    }

    public static final String formatDate(Date date) {
        return date == null ? null : new b().e(date);
    }
}
