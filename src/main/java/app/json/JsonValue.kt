/*
 * Wraps one value read from a parsed JSON map and offers typed reads of it, with many methods
 * acting as other names for the same read. The cast methods return the value unchanged when it
 * already has the asked type. The number reads convert a Number or a numeric String. getAs and
 * getAsList instead pass the value through the shared Moshi instance, writing it to JSON text and
 * decoding that into the target type. Failed reads give null or an empty list and log a warning
 * instead of throwing.
 */
package app.json

import android.util.Log
import app.json.JsonSerializer.moshi
import java.lang.reflect.Type

class JsonValue(val value: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> cast(type: Class<T>, warn: Boolean): T? = (value as? T).takeIf {
        // Under erasure `value as? T` never fails, so this takeIf does the real check. Comparing
        // against the boxed Java type lets int.class match an Integer value. A null value passes
        // and yields null.
        value == null || (type as Class<Any>).kotlin.javaObjectType.isInstance(value).also { canCast ->
            if (warn && !canCast) Log.w(
                "Parser", "Could not cast ${value?.javaClass} ('$value') to type $type"
            )
        }
    }

    val isNull: Boolean get() = value == null

    /**
     * [cast] to the type the caller names or expects, e.g. `getJsonAt("title").cast<String>()`:
     * null when the value is missing or of another type. With [safely], a value of another type is
     * also logged, as [cast] with warn does.
     */
    inline fun <reified T> cast(safely: Boolean = false): T? = (value as? T).also {
        // Here T is reified, so the as? check is real; the warning fires only when a non-null
        // value failed it.
        if (safely && it == null && value != null) Log.w("Parser", "Could not cast ${value.javaClass} ('$value')")
    }

    inline fun <reified T> getAs(): T? = cast<T>()
    inline fun <reified T> getAs(safely: Boolean): T? = cast<T>(safely)
    inline fun <reified T> valueAs(safely: Boolean = false): T? = cast<T>(safely)
    fun <T> cast(type: Class<T>): T? = cast(type, false)

    // The same cast under the other names callers use
    fun <T> getAs(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> getValue(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> valueAs(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> asValue(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> asType(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> castTo(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> get(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> parse(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> parseAs(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> decode(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> decodeAs(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> convert(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> convertTo(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> b(type: Class<T>, warn: Boolean): T? = cast(type, warn)
    fun <T> asString(type: Class<T>, warn: Boolean): T? = cast(type, warn)

    /** A JSON object, read as a map. */
    @Suppress("UNCHECKED_CAST")
    fun asObject(): Map<String, Any?>? = value as? Map<String, Any?>
    fun asString(): String? = value as? String
    fun asInt(): Int? = asInteger()
    fun getInt(): Int? = asInteger()
    fun getDouble(): Double? = asDouble()
    fun boolify(): Boolean? = asBoolean()
    fun <T : Any> asList(type: Type): List<T> = getAsList(type)
    fun <T : Any> asList(type: Class<T>): List<T> = getAsList(type)
    /** [getAs], decoding the value through Moshi: e.g. a number 42.0 parses as a Long. */
    fun <T : Any> parseAs(type: Type): T? = getAs(type)
    inline fun <reified T : Any> parseAs(): T? = getAs(T::class.java)

    val asBoolean: Boolean? get() = asBoolean()
    val asString: String? get() = asString()
    val asInt: Int? get() = asInteger()
    val asDouble: Double? get() = asDouble()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getAs(type: Type): T? = if (value != null) runCatching {
        // Any Moshi failure in either step is caught below and gives null.
        val serialized = moshi.adapter(Any::class.java).toJson(value)
        moshi.adapter<T>(type).fromJson(serialized)
    }.getOrElse { error ->
        "Error caught".also { Log.w("Intrinsics", it, error) }
        null
    } else null

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getAsList(type: Type): List<T> = runCatching {
        // A value that is not a List, including null, throws here, and the outer handler turns
        // that into an empty list.
        val items = value as List<Map<String, Any>>
        val adapter = moshi.adapter<T>(type)
        // Items that fail to decode, or decode to null, are dropped, so three items with one bad
        // entry give a list of two.
        items.mapNotNull { item ->
            runCatching {
                adapter.fromJson(serialize(item))
            }.onFailure { error ->
                "Error caught".also { Log.w("Intrinsics", it, error) }
            }.getOrNull()
        }
    }.onFailure { error ->
        "Error caught".also { Log.w("Intrinsics", it, error) }
    }.getOrElse { emptyList() }

    fun asBoolean(): Boolean? = value as? Boolean
    /**
     * A Number is truncated, so 3.9 gives 3. A String must hold a whole number: "12" gives 12, but
     * "3.9" gives null. Any other type gives null.
     */
    fun asInteger(): Int? = (value as? Number)?.toInt() ?: (value as? String)?.toIntOrNull()
    fun asFloat(): Float? = (value as? Number)?.toFloat() ?: (value as? String)?.toFloatOrNull()
    fun asDouble(): Double? = (value as? Number)?.toDouble() ?: (value as? String)?.toDoubleOrNull()

    private fun serialize(source: Map<String, Any>): String =
        moshi.adapter<Map<String, Any>>(mapType).toJson(source)
}
