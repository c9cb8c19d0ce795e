/*
 * Builds the date parser that StringUtilsKt keeps in a lazy holder: timestamps with fractional
 * seconds, read as UTC.
 */
package app.media;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DateFormatHolder extends Lambda<SimpleDateFormat> implements Function0<SimpleDateFormat> {

    public static final DateFormatHolder INSTANCE = new DateFormatHolder();

    @Override
    public SimpleDateFormat invoke() {
        // Locale.US keeps parsing the same on every device; the single S takes the fraction as a
        // millisecond count, so ".5" means 5 ms.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public DateFormatHolder() {
        super(0);
    }
}
