/*
 * Converts between a JSON object and Message using Moshi's streaming reader and writer. Each field
 * goes through a sub-adapter obtained once from the Moshi instance at construction. fromJson
 * gathers the fields into locals in any key order, then builds the Message and rejects required
 * fields that are missing or null. toJson writes all nine keys in a fixed order.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

@Suppress("unused")
class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
  /**
   * selectName returns the position of a key in this list, so the numbers in the when branches of
   * fromJson must follow this exact order; adding or moving a name means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id", "conversation", "from", "cdate", "message", "status", "type", "meta", "attachments"
  )

  /**
   * Shared by the two required string fields, id and type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java, emptySet(), "id"
  )

  /**
   * Shared by every nullable string field: conversation, from, message and meta.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java, emptySet(), "conversation"
  )

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
    Date::class.java, emptySet(), "cdate"
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
    Boolean::class.javaPrimitiveType!!, emptySet(), "status"
  )

  /**
   * Handles attachments as a list of maps from string keys to arbitrary JSON values.
   */
  private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>?> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
      ),
      emptySet(),
      "attachments"
    )

  /**
   * A key that appears twice keeps its last value, and an absent nullable field stays null, the
   * same as an explicit null.
   */
  override fun fromJson(reader: JsonReader): Message {
    var id: String? = null
    var conversation: String? = null
    var from: String? = null
    var cdate: Date? = null
    var message: String? = null
    var status: Boolean? = null
    var type: String? = null
    var meta: String? = null
    var attachments: List<Map<String, Any>>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A required field given as JSON null fails at once with unexpectedNull, before the rest of
      // the object is read.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> conversation = nullableStringAdapter.fromJson(reader)
        2 -> from = nullableStringAdapter.fromJson(reader)
        3 -> cdate = dateAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("cdate", "cdate", reader)
        4 -> message = nullableStringAdapter.fromJson(reader)
        5 -> status = booleanAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("status", "status", reader)
        6 -> type = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("type", "type", reader)
        7 -> meta = nullableStringAdapter.fromJson(reader)
        8 -> attachments = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including nested objects or arrays, so parsing
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null here never appeared in the object, so missingProperty is thrown.
    // The arguments are checked in order, so an object with id and cdate but with neither status
    // nor type fails on status.
    return Message(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        conversation = conversation,
        from = from,
        cdate = cdate ?: throw Util.missingProperty("cdate", "cdate", reader),
        message = message,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        meta = meta,
        attachments = attachments
    )
  }

  /**
   * Writes every property name even when its value is null; whether nulls appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Message?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("conversation")
    nullableStringAdapter.toJson(writer, value.conversation)
    writer.name("from")
    nullableStringAdapter.toJson(writer, value.from)
    writer.name("cdate")
    dateAdapter.toJson(writer, value.cdate)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("status")
    booleanAdapter.toJson(writer, value.status)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("meta")
    nullableStringAdapter.toJson(writer, value.meta)
    writer.name("attachments")
    nullableListOfMapOfStringAnyAdapter.toJson(writer, value.attachments)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Message)"
}
