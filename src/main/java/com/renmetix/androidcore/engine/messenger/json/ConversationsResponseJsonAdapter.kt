/*
 * Converts ConversationsResponse to and from a JSON object that holds a conversations array. The
 * list goes through a List<Conversation> adapter, so each element is handled by the Conversation
 * adapter that moshi supplies. The key is required: null throws unexpectedNull during the loop,
 * and absence throws missingProperty after endObject.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConversationsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("conversations")

    /**
     * newParameterizedType keeps the element type, which List::class.java alone would lose to
     * erasure; moshi needs that type to find the adapter for each element.
     */
    private val listOfConversationAdapter: JsonAdapter<List<Conversation>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    Conversation::class.java), emptySet(), "conversations")

    override fun toString(): String = "GeneratedJsonAdapter(ConversationsResponse)"

    override fun fromJson(reader: JsonReader): ConversationsResponse? {
        var conversations: List<Conversation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only null or a missing key
                // fails.
                0 -> conversations = listOfConversationAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("conversations", "conversations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversationsResponse(
                conversations = conversations ?: throw Util.missingProperty("conversations", "conversations",
                        reader))
    }

    override fun toJson(writer: JsonWriter, value: ConversationsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversations")
        listOfConversationAdapter.toJson(writer, value.conversations)
        writer.endObject()
    }
}
