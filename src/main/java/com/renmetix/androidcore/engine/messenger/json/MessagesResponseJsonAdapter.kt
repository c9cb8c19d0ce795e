/*
 * Reads and writes MessagesResponse as a JSON object with a single required key, messages. That
 * key holds an array, and each element is decoded through the Message adapter that Moshi supplies.
 * Unknown keys are skipped on input.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class MessagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MessagesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messages")

  /**
   * Built from the type List<Message>, so Moshi pairs its list handling with its adapter for
   * Message.
   */
  private val listOfMessageAdapter: JsonAdapter<List<Message>> = moshi.adapter(
    Types.newParameterizedType(List::class.java, Message::class.java),
    emptySet(),
    "messages"
  )

  override fun fromJson(reader: JsonReader): MessagesResponse {
    var messages: List<Message>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null array fails here, while an empty array is accepted and yields an empty
        // list.
        0 -> messages = listOfMessageAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("messages", "messages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only a messages key that is wholly absent reaches missingProperty.
    return MessagesResponse(
        messages = messages ?: throw Util.missingProperty("messages", "messages", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MessagesResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    listOfMessageAdapter.toJson(writer, value.messages)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MessagesResponse)"
}
