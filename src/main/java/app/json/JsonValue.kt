package app.json

import android.util.Log
import java.lang.reflect.Type

class JsonValue(val value: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> cast(type: Class<T>, warn: Boolean): T? = (value as? T).takeIf {
        value == null || type.isInstance(value).also { canCast ->
            if (warn && !canCast) Log.w(
                "Parser", "Could not cast ${value?.javaClass} ('$value') to type $type"
            )
        }
    }

    val isNull: Boolean get() = value == null

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getAs(type: Type): T? = if (value != null) runCatching {
        val serialized = serialize(value as Map<String, Any>)
        moshi.adapter<T>(type).fromJson(serialized)
    }.getOrElse { error ->
        "Error caught".also { Log.w("Intrinsics", it, error) }
        null
    } else null

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getAsList(type: Type): List<T> = runCatching {
        val items = value as List<Map<String, Any>>
        val adapter = moshi.adapter<T>(type)
        // Items that fail or decode to null are dropped one by one. A value that isn't a list
        // gives an empty list.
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
     * Numbers are truncated, e.g. 2.9 gives 2. Strings must parse whole, so "42" gives 42 but
     * "4.2" gives null.
     */
    fun asInteger(): Int? = (value as? Number)?.toInt() ?: (value as? String)?.toIntOrNull()
    fun asFloat(): Float? = (value as? Number)?.toFloat() ?: (value as? String)?.toFloatOrNull()
    fun asDouble(): Double? = (value as? Number)?.toDouble() ?: (value as? String)?.toDoubleOrNull()

    private fun serialize(source: Map<String, Any>): String =
        moshi.adapter<Map<String, Any>>(mapType).toJson(source)
}
