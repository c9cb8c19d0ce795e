package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads a date in whichever form it comes: a number of seconds or milliseconds since the epoch
 * (as a number or a string of digits), a date and time without a zone such as
 * "2021-06-17T13:07:10.902" or "2021-06-17 13:07" (taken as UTC), a date alone (UTC midnight), or
 * RFC 3339 with a zone. Writes RFC 3339 in UTC. Register it null-safe: it reads no JSON null.
 */
class DateFigureItOutAdapter : JsonAdapter<Date>() {
    private val rfc3339 = Rfc3339DateJsonAdapter()

    override fun fromJson(reader: JsonReader): Date {
        val date = if (reader.peek() == JsonReader.Token.NUMBER) {
            fromEpoch(reader.nextDouble().toLong())
        } else {
            parse(reader.nextString())
        }
        return date ?: throw JsonDataException("Unrecognised date at ${reader.path}")
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        rfc3339.toJson(writer, value)
    }

    private fun parse(text: String): Date? {
        text.toLongOrNull()?.let { return fromEpoch(it) }
        for (pattern in ZONELESS_PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }
            // Only a pattern that reads the whole text counts, so "...T10:00+02:00" falls through
            // to RFC 3339.
            val position = ParsePosition(0)
            val date = format.parse(text, position)
            if (date != null && position.index == text.length) return date
        }
        return try {
            rfc3339.fromJsonValue(text)
        } catch (e: RuntimeException) {
            null
        }
    }

    /** Below 10^11 the number is taken as seconds (10^11 seconds is the year 5138), else as milliseconds. */
    private fun fromEpoch(value: Long): Date =
        Date(if (value in -EPOCH_SECONDS_LIMIT until EPOCH_SECONDS_LIMIT) value * 1000 else value)

    private companion object {
        const val EPOCH_SECONDS_LIMIT = 100_000_000_000L

        val ZONELESS_PATTERNS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.S",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
        )
    }
}
