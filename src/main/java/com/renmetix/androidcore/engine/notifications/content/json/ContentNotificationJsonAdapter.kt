/*
 * Converts ContentNotification to and from a JSON object by hand. fromJson walks the object's keys
 * once and matches each against a fixed option list. It hands each value to a per-field adapter
 * that is looked up from the Moshi instance at construction, and keeps the results in local
 * variables. Only after the closing brace does it check that the three required fields appeared
 * and build the object. toJson writes all five fields in a fixed order through the same adapters.
 */
package com.renmetix.androidcore.engine.notifications.content.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Adapter for [ContentNotification].
 */
class ContentNotificationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ContentNotification>() {

    /**
     * The order here fixes the indexes selectName returns, "id" 0 through "viewed" 4, so
     * reordering these names means changing the when branches to match.
     */
    private val options : JsonReader.Options = JsonReader.Options.of(
            "id",
            "type",
            "data",
            "aggregation",
            "viewed")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "data")
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "aggregation")
    /**
     * The boxed Boolean class is used so the adapter accepts a JSON null and yields null, which an
     * optional field needs.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "viewed")

    /**
     * Required fields stay null until their key is seen. A key repeated in the input overwrites
     * the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): ContentNotification {
        var id : Long? = null
        var type: String? = null
        var data : Map<String, Any>? = null
        var aggregation : Map<String, Any>? = null
        var viewed : Boolean? = null


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name (-1) is skipped together with its value, so extra fields in
                    // the object do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A key that is present with a JSON null fails here through unexpectedNull. A
                    // key that is absent is reported separately after endObject.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    data = mapOfStringAnyAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data", "data", reader)
                    }
                }
                // Optional fields keep null both when the key is absent and when its value is
                // null, so {"id":1,"type":"x","data":{}} gives aggregation = null and viewed =
                // null.
                3 -> aggregation = nullableMapOfStringAnyAdapter.fromJson(reader)
                4 -> viewed = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Checks run in the order id, type, data, so an object missing both type and data reports
        // only type.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        } else if (data == null) {
            throw Util.missingProperty("data", "data", reader)
        } else {
            return ContentNotification(id, type, data, aggregation, viewed)
        }
    }

    /**
     * A null value is rejected rather than written; the message names nullSafe as the way to allow
     * null output.
     */
    override fun toJson(writer: JsonWriter, value: ContentNotification?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject()
            writer.name("id")
            longAdapter.toJson(writer, value.id)
            writer.name("type")
            stringAdapter.toJson(writer, value.type)
            writer.name("data")
            mapOfStringAnyAdapter.toJson(writer, value.data)
            // Null optional values are passed to their adapters as null; whether the key then
            // appears depends on the writer's serializeNulls setting.
            writer.name("aggregation")
            nullableMapOfStringAnyAdapter.toJson(writer, value.aggregation)
            writer.name("viewed")
            nullableBooleanAdapter.toJson(writer, value.viewed)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContentNotification)"
    }
}
