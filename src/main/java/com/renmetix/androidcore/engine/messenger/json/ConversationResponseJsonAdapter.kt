/*
 * Converts ConversationResponse to and from a JSON object whose only known key, conversation, is
 * decoded by the Conversation adapter that moshi supplies. Other keys are skipped. An explicit
 * null throws unexpectedNull during the loop, and a missing key throws missingProperty after the
 * object closes.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("conversation")

    private val conversationAdapter: JsonAdapter<Conversation> =
            moshi.adapter(Conversation::class.java, emptySet(), "conversation")

    override fun toString(): String = "GeneratedJsonAdapter(ConversationResponse)"

    override fun fromJson(reader: JsonReader): ConversationResponse? {
        var conversation: Conversation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the conversation key repeats, each value is fully decoded and the last one
                // wins.
                0 -> conversation = conversationAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("conversation", "conversation", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversationResponse(
                conversation = conversation ?: throw Util.missingProperty("conversation", "conversation",
                        reader))
    }

    override fun toJson(writer: JsonWriter, value: ConversationResponse?) {
        // fromJson never returns null, but toJson rejects a null value; wrapping the adapter with
        // nullSafe() handles JSON null in both directions.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversation")
        conversationAdapter.toJson(writer, value.conversation)
        writer.endObject()
    }
}
