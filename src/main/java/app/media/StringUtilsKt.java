/*
 * Gathers independent string helpers that turn text into pretty JSON, dates, shortened strings,
 * bold spans or null. The only shared state is the date formatter, which is built lazily and
 * reused by every toDate call.
 */
package app.media;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;

import app.util.CoroutineUtils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Lazy;
import kotlin.text.StringsKt;
import okio.Buffer;

public final class StringUtilsKt {

    public static final Lazy dateFormatLazy = CoroutineUtils.lazy(DateFormatHolder.INSTANCE);

    public static final String toPrettyJson(String s) throws IOException {
        Buffer buffer = new Buffer();
        buffer.writeUtf8(s);
        // Reads the whole text into plain maps, lists, strings, numbers, booleans or null;
        // malformed JSON throws here.
        Object value = JsonReader.of(buffer).readJsonValue();
        // Builds a new Moshi instance on each call, and its Object adapter writes the tree back
        // with four-space indentation.
        JsonAdapter<Object> adapter = new Moshi.Builder().build().adapter(Object.class).indent("    ");
        return adapter.toJson(value);
    }

    public static final Date toDate(String s) {
        Date date;
        try {
            date = ((SimpleDateFormat) dateFormatLazy.getValue()).parse(s);
        } catch (Throwable t) {
            Log.e("String.toDate", "Error parsing date: " + s, t);
            date = null;
        }
        return date;
    }

    // Bit 2 of defaultsMask selects the default trailing text.
    public static String truncate(String s, int max, String trailing, int defaultsMask) {
        String actualTrailing;
        // When bit value 2 is set, the passed trailing text is ignored and three dots are used.
        if ((defaultsMask & 2) != 0) {
            actualTrailing = "...";
        } else {
            actualTrailing = trailing;
        }
        // A string exactly max long is also cut and gets the trailing text; only shorter strings
        // come back unchanged.
        return s.length() >= max ? CoroutineUtils.getFirstChars(s, max) + actualTrailing : s;
    }

    public static final void boldSubstring(SpannableString spannable, String string) {
        // Finds only the first case-sensitive match, so later occurrences stay plain.
        int start = StringsKt.indexOf(spannable, string, 0, false);
        if (start > -1) {
            // The span covers exactly the match, e.g. "lo" in "hello" spans 3 to 5; the exclusive
            // ends keep text inserted at either edge unbolded.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, string.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The string, or null when it is null or blank. */
    public static final String nullIfBlank(String s) {
        // Blank means only characters that trim removes, so "  " and "\t" both give null.
        return s == null || s.trim().isEmpty() ? null : s;
    }

    public static final String nullIfEmpty(String s) {
        // Null and "" give null; a whitespace-only string is returned unchanged.
        return s != null && s.length() > 0 ? s : null;
    }

    // Returns the text from the last dot on, the dot included.
    public static final String substringAfterDot(String s) {
        // "a.b.txt" gives ".txt"; with no dot, lastIndexOf returns -1 and substring throws.
        return s.substring(s.lastIndexOf("."));
    }
}
