/*
 * Converts TabJson to and from JSON in the shape Moshi generates. One delegate adapter per field
 * type is built from the Moshi instance, and a name table dispatches keys. fromJson gathers fields
 * into locals in any key order and skips unknown keys, then requires type before building TabJson.
 * toJson writes all six keys in a fixed order.
 */
package com.renmetix.androidcore.content.tabs

import app.ui.badge.TabType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [TabJson].
 */
class TabJsonJsonAdapter internal constructor(
    moshi: Moshi,
) : JsonAdapter<TabJson>() {

    /**
     * selectName returns the position in this list, so the order must match the when branches:
     * "title" gives 0 through "params" giving 5, and unmatched names give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "type", "icon", "selectedIcon", "iconSize", "params")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val tabTypeAdapter: JsonAdapter<TabType> =
        moshi.adapter(TabType::class.java, emptySet(), "type")

    /**
     * javaObjectType requests the boxed Integer, so a JSON null can come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "iconSize")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "params")

    override fun toString(): String = "GeneratedJsonAdapter(TabJson)"

    override fun fromJson(reader: JsonReader): TabJson {
        var title: String? = null
        var type: TabType? = null
        var icon: String? = null
        var selectedIcon: String? = null
        var iconSize: Int? = null
        var params: Map<String, Any>? = null

        reader.beginObject()

        while (reader.hasNext()) {
                // For {"type":…,"extra":1} the first key selects 1 and the second selects -1.
                when (reader.selectName(options)) {
                    0 -> {
                        title = nullableStringAdapter.fromJson(reader)
                    }
                    1 -> {
                        type = tabTypeAdapter.fromJson(reader)
                        // This rejects an explicit "type": null, which is a different case from a
                        // missing key, checked after the loop.
                        if (type == null) {
                            throw Util.unexpectedNull(
                                "type",
                                "type",
                                reader
                            )
                        }
                    }
                    2 -> {
                        icon = nullableStringAdapter.fromJson(reader)
                    }
                    3 -> {
                        selectedIcon = nullableStringAdapter.fromJson(reader)
                    }
                    4 -> {
                        iconSize = nullableIntAdapter.fromJson(reader)
                    }
                    5 -> {
                        params = nullableMapOfStringAnyAdapter.fromJson(reader)
                    }
                    -1 -> {
                        // A -1 result leaves the name unconsumed, so both the name and its value
                        // are skipped to land on the next key.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
        }

        reader.endObject()

        // This is reached when no type key appeared. The other fields stay null when they are
        // absent.
        if (type == null) {
            throw Util.missingProperty(
                "type",
                "type",
                reader
            )
        }

        return TabJson(
            title = title,
            type = type,
            icon = icon,
            selectedIcon = selectedIcon,
            iconSize = iconSize,
            params = params
        )
    }

    override fun toJson(
        writer: JsonWriter,
        tabJson: TabJson?,
    ) {
        // A null TabJson is refused, and callers that want null output must wrap this adapter with
        // nullSafe().
        val tabJsonNonNull = tabJson ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, tabJsonNonNull.title)
        writer.name("type")
        tabTypeAdapter.toJson(writer, tabJsonNonNull.type)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, tabJsonNonNull.icon)
        writer.name("selectedIcon")
        nullableStringAdapter.toJson(writer, tabJsonNonNull.selectedIcon)
        writer.name("iconSize")
        nullableIntAdapter.toJson(writer, tabJsonNonNull.iconSize)
        writer.name("params")
        nullableMapOfStringAnyAdapter.toJson(writer, tabJsonNonNull.params)
        writer.endObject()
    }
}
