@file:JvmName("JsonMapKt")

package app.json

import com.squareup.moshi.Types
import java.lang.reflect.Type

@JvmField
val mapType: Type = Types.newParameterizedType(
    Map::class.java, String::class.java, Any::class.java
)

/** A shallow copy of this map, in the same order. */
private fun <K, V> Map<K, V>.copyMap(): Map<K, V> = LinkedHashMap(this)

/**
 * Nested maps are copied recursively; other values, lists included, are shared with the original.
 */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.deepCopy(): Map<String, Any?> =
    copyMap().map { (key, value) ->
        key to when (value) {
            is Map<*, *> -> (value as Map<String, Any?>).deepCopy()
            else -> value
        }
    }.toMap()

/** Copies this map and its nested [Map] objects into new mutable maps; other values are not copied. */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.copyNested(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
    for ((key, value) in this@copyNested) {
        put(key, when(value) {
            is Map<*, *> -> (value as Map<String, Any?>).copyNested()
            else -> value
        })
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> Map<*, *>.getByPath(
    path: String,
    nested: Boolean = true
): T? {
    // For example, path "a.b" reads this["a"]["b"]. With nested false the whole string is one key,
    // so "a.b" is looked up as is.
    val found = if (nested) {
        // Walks the dot-separated path through nested maps; a non-map step yields null
        path.split('.').fold(this as Any?) { acc, part ->
            val map = try {
                acc as? Map<*, *>
            } catch (e: ClassCastException) {
                null
            }
            map?.get(part)
        }
    } else this[path]
    // Unchecked cast: a wrong T only fails where the caller uses the result.
    return found as T?
}

inline fun Map<*, *>.getJsonAt(
    path: String,
    nested: Boolean = true,
): JsonValue = JsonValue(getByPath<Any>(path, nested))

/** [mapType] for Java callers. */
fun getMapType(): Type = mapType

/** [getByPath] for callers that pass the map as the first argument. */
fun <T> getByPath(map: Map<*, *>, path: String): T? = map.getByPath(path)

/** [getJsonAt] for callers that pass the map as the first argument. */
fun getJsonAt(map: Map<*, *>, path: String): JsonValue = map.getJsonAt(path)

/*
 * The forms Java calls with Kotlin's default-argument mask, e.g. getJsonAt(map, "a.b", false, 2):
 * the 2 bit of the mask means that nested was left out and takes its default, true.
 */
fun <T> Map<*, *>.getByPath(path: String, nested: Boolean, mask: Int): T? =
    getByPath(path, nested || (mask and 2) != 0)

fun Map<*, *>.getJsonAt(path: String, nested: Boolean, mask: Int): JsonValue =
    getJsonAt(path, nested || (mask and 2) != 0)

@JvmName("getJsonAt\$default")
fun Map<*, *>.getJsonAtDefault(path: String, nested: Boolean, mask: Int): JsonValue =
    getJsonAt(path, nested, mask)

// Other names under which Java calls getJsonAt
fun Map<*, *>.jsonValue(path: String, nested: Boolean, mask: Int) = getJsonAt(path, nested, mask)
fun Map<*, *>.jsonAt(path: String, nested: Boolean, mask: Int) = getJsonAt(path, nested, mask)
fun Map<*, *>.toJsonAt(path: String, nested: Boolean, mask: Int) = getJsonAt(path, nested, mask)
fun Map<*, *>.field(path: String, nested: Boolean, mask: Int) = getJsonAt(path, nested, mask)
fun Map<*, *>.getJson(path: String, nested: Boolean) = getJsonAt(path, nested)

/** The same lookup under the name JsonMaps, as some Java callers use it. */
object JsonMaps {
    @JvmStatic
    @JvmName("read\$default")
    fun read(map: Map<*, *>, path: String, nested: Boolean, mask: Int) =
        map.getJsonAt(path, nested, mask)
}

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.mergeInto(target: MutableMap<String, Any?>) {
    for ((key, value) in this) {
        // A map present on both sides merges key by key; otherwise the incoming value replaces the
        // old one.
        if (value is Map<*, *>) {
            val prev = target.get(key)
            // The target's nested map is changed in place, so it must be mutable.
            if (prev is Map<*, *>)
                (value as Map<String, Any?>).mergeInto(prev as MutableMap<String, Any?>)
            else {
                target.put(key, value)
            }
        } else target.put(key, value)
    }
}

fun List<Map<String, Any?>>.merge(): Map<String, Any?> = let { data ->
    when {
        data.isEmpty() -> emptyMap()
        // A single map is returned as is, without a copy.
        data.size == 1 -> data.first()
        else -> mutableMapOf<String, Any?>().apply {
            // Later maps overwrite earlier ones. Copying first leaves the inputs unchanged and
            // makes every nested map placed in the target mutable for later merges.
            for (map in data) map.copyNested().mergeInto(this)
        }
    }
}

/** Merges the given [List], such that [Map]s at the start of the list
 * take precedence over those at the end. */
fun List<Map<String, Any?>>.mergeReversed(): Map<String, Any?> = let { data ->
    when {
        data.isEmpty() -> emptyMap()
        data.size == 1 -> data.first()
        else -> mutableMapOf<String, Any?>().apply {
            // Walking from the end lets earlier maps overwrite later ones.
            for (i in data.size - 1 downTo 0) {
                data[i].copyNested().mergeInto(this)
            }
        }
    }
}
