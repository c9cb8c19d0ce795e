/*
 * Reads and writes ConversationMembersBody as a JSON object in which both action and uids are
 * required. fromJson accepts the keys in any order and ignores unknown ones. It throws if either
 * field is null or absent. toJson rejects a null body and writes action, then uids.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConversationMembersBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationMembersBody>() {
    /**
     * Indexes 0 and 1 here match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "uids")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "action"
    )

    /**
     * A JSON null for uids throws, but an empty array is accepted as an empty list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java
        ), emptySet(), "uids")

    override fun fromJson(reader: JsonReader): ConversationMembersBody {
        reader.beginObject()

        var action: String? = null
        var uids: List<String>? = null
        while (reader.hasNext()) {
            // options holds two names, so selectName can only return -1, 0 or 1, and no else
            // branch is needed.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> action = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "action", "action", reader
                    )

                1 -> uids = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "uids", "uids", reader
                    )
            }
        }
        reader.endObject()
        // Example: {"action":"x"} is read fully and then throws missingProperty for uids.
        return ConversationMembersBody(
            action = action ?: throw Util.missingProperty("action", "action", reader),
            uids = uids ?: throw Util.missingProperty("uids", "uids", reader)
        )
    }

    /**
     * A null body throws NullPointerException; use nullSafe() if null output is wanted.
     */
    override fun toJson(writer: JsonWriter, value: ConversationMembersBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("uids")
        listOfStringAdapter.toJson(writer, value.uids)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConversationMembersBody)"
}
