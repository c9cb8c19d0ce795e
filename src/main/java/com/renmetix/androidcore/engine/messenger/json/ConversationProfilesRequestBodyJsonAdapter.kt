/*
 * Reads and writes ConversationProfilesRequestBody, where both fields are optional. fromJson never
 * throws for missing or null fields and skips unknown keys; for example, {} yields since = null
 * and uids = null. toJson rejects a null body and writes since, then uids.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConversationProfilesRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationProfilesRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("since", "uids")

    /**
     * javaObjectType gives the boxed Long, so since can hold null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "since")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java
        ), emptySet(), "uids")

    override fun fromJson(reader: JsonReader): ConversationProfilesRequestBody {
        reader.beginObject()

        var since: Long? = null
        var uids: List<String>? = null
        while (reader.hasNext()) {
            // Only -1, 0 or 1 can come back, because options lists two names.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // There is no null check, so a JSON null and an absent key both leave since null.
                // A repeated key keeps its last value.
                0 -> since = nullableLongAdapter.fromJson(reader)
                1 -> uids = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ConversationProfilesRequestBody(
            since = since,
            uids = uids
        )
    }

    /**
     * Whether a null since or uids is written as an explicit null or left out depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ConversationProfilesRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("since")
        nullableLongAdapter.toJson(writer, value.since)
        writer.name("uids")
        nullableListOfStringAdapter.toJson(writer, value.uids)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConversationProfilesRequestBody)"
}
