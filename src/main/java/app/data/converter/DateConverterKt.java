/*
 * Converts between RFC 3339 date strings and Date through Moshi's Rfc3339DateJsonAdapter. A null
 * input passes through as null in both directions, without calling the adapter.
 */
package app.data.converter;

import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import java.util.Date;

public final class DateConverterKt {

    public static final Date parseDate(String text) {
        return text == null ? null : new Rfc3339DateJsonAdapter().fromJsonValue(text);
    }

    public static final String formatDate(Date date) {
        return date == null ? null : (String) new Rfc3339DateJsonAdapter().toJsonValue(date);
    }
}
