package app.network

import android.net.Uri
import android.text.format.DateUtils
import app.article.context.ArticleContext
import app.common.core.engine.hexDigits
import app.json.JsonSerializer
import com.squareup.moshi.JsonDataException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.IOException
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Hashes that tell whether data changed (checksums, cache keys, identifiers), media links for
 * article HTML, and day comparisons.
 */
object JsonNormalizer {
    private val jsonAdapter by lazy { JsonSerializer.moshi.adapter(Any::class.java).serializeNulls() }

    /** SHA-256 of the UTF-8 bytes of [value], as 64 lowercase hex digits. */
    @JvmStatic
    fun hash(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        val result = StringBuilder(digest.size * 2)
        for (byte in digest) {
            result.append(hexDigits[(byte.toInt() and 0xf0) ushr 4])
            result.append(hexDigits[byte.toInt() and 0xf])
        }
        return result.toString()
    }

    @JvmStatic
    fun checksum(value: String): String = hash(value)

    /** The [hash] of a user id, so the id itself is not passed on (e.g. to analytics). */
    @JvmStatic
    fun anonymize(value: String): String = hash(value)

    /**
     * The [hash] of [text], where text that parses as JSON is first written compactly, so that a
     * document that differs only in whitespace hashes the same. Other text is hashed as it is.
     * Key order still counts: callers sort maps whose order may change.
     */
    @JvmStatic
    fun normalize(text: String): String {
        val compact = try {
            jsonAdapter.toJson(jsonAdapter.fromJson(text))
        } catch (e: IOException) {
            null
        } catch (e: JsonDataException) {
            null
        }
        return hash(compact ?: text)
    }

    /**
     * A media link as the article's HTML can load it. The HTML is loaded as data, without a base
     * address: a local content or file uri goes through the web view's o4c-local-content-uri
     * scheme, and a relative link is resolved against the article's own link. Other links are
     * returned unchanged.
     */
    @JvmStatic
    fun resolveLink(link: String, articleContext: ArticleContext): String {
        val scheme = Uri.parse(link).scheme
        return when {
            scheme == "content" || scheme == "file" -> "o4c-local-content-uri://?uri=" + Uri.encode(link)
            scheme == null -> articleContext.article.link?.toHttpUrlOrNull()?.resolve(link)?.toString() ?: link
            else -> link
        }
    }

    /** True when both dates fall on the same calendar day in the device's time zone. */
    @JvmStatic
    fun isSameDay(first: Date, second: Date): Boolean {
        val firstDay = Calendar.getInstance().apply { time = first }
        val secondDay = Calendar.getInstance().apply { time = second }
        return firstDay[Calendar.YEAR] == secondDay[Calendar.YEAR] &&
            firstDay[Calendar.DAY_OF_YEAR] == secondDay[Calendar.DAY_OF_YEAR]
    }

    /**
     * Compares the calendar days of two dates, ignoring the time of day: negative when [first]
     * falls on an earlier day, 0 on the same day, positive on a later day. Days are UTC days, as
     * birthdays are kept at UTC midnight (ProfileContext.getBirthday).
     */
    @JvmStatic
    fun compareDays(first: Date, second: Date): Int {
        val utc = TimeZone.getTimeZone("UTC")
        val firstDay = Calendar.getInstance(utc).apply { time = first }
        val secondDay = Calendar.getInstance(utc).apply { time = second }
        return compareValuesBy(firstDay, secondDay, { it[Calendar.YEAR] }, { it[Calendar.DAY_OF_YEAR] })
    }

    /** A past date relative to now, e.g. "5 minutes ago" or "2 days ago". */
    @JvmStatic
    fun formatRelativeDate(date: Date): String =
        DateUtils.getRelativeTimeSpanString(
            date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
        ).toString()
}

/** [JsonNormalizer.normalize] of this text. */
fun String.normalize(): String = JsonNormalizer.normalize(this)

/** [JsonNormalizer.hash] of this text: its SHA-256 in hex. */
val String.sha256ed: String get() = JsonNormalizer.hash(this)
