/*
 * Reads and writes NewMessageResponse as a JSON object with one required key, message. The nested
 * object under that key is handled by the Message adapter that Moshi supplies, and other keys are
 * skipped when reading.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class NewMessageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NewMessageResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val messageAdapter: JsonAdapter<Message> = moshi.adapter(
    Message::class.java,
    emptySet(),
    "message"
  )

  /**
   * If the message key appears more than once, the last value parsed is kept.
   */
  override fun fromJson(reader: JsonReader): NewMessageResponse {
    var message: Message? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for message fails here, while an absent key fails at construction with
        // missingProperty.
        0 -> message = messageAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("message", "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NewMessageResponse(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  /**
   * Writes only the message key, with the full Message object nested under it.
   */
  override fun toJson(writer: JsonWriter, value: NewMessageResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NewMessageResponse)"
}
