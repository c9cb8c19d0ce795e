/*
 * Converts NewMessageBody to and from JSON, keeping the class's null defaults for meta and
 * attachments when they are absent. fromJson records which optional keys it saw in a bit mask. It
 * passes that mask, with the values, to the Kotlin default-argument constructor, which it finds by
 * reflection and caches after first use. toJson writes all three keys.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class NewMessageBodyJsonAdapter(moshi: Moshi) : JsonAdapter<NewMessageBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "message",
    "meta",
    "attachments"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "message"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "meta"
  )

  private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any?>>?> =
      moshi.adapter(
      Types.newParameterizedType(
          List::class.java,
          Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
      ),
      emptySet(),
      "attachments"
    )

  /**
   * Cached reflective constructor; if two threads race on first use, both look it up, and either
   * stored result serves later calls.
   */
  @Volatile
  private var constructorRef: Constructor<NewMessageBody>? = null
  override fun fromJson(reader: JsonReader): NewMessageBody {
    var message: String? = null
    var meta: String? = null
    var attachments: List<Map<String, Any?>>? = null

    // All bits set means every parameter takes its default. Bit 1 is meta and bit 2 is
    // attachments, and each is cleared when its key is read. Bit 0 is message, which has no
    // default, so it stays set without effect. Example: with only message present the mask stays
    // -1; with meta also present, -1 and the inverse of 2 gives -3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // No mask bit is cleared for the required message; a null value fails here, and an
          // absent key fails at construction.
          message = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("message", "message", reader)
        }
        1 -> {
          meta = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          attachments = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    
    @Suppress("DEPRECATION")
    var localConstructor: Constructor<NewMessageBody>? = constructorRef
    if (localConstructor == null) {
        // The synthetic signature takes the three properties, the int mask and a marker argument,
        // which is passed below as null.
        localConstructor = NewMessageBody::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      )
      constructorRef = localConstructor
    }
    return localConstructor!!.newInstance(
        message ?: throw Util.missingProperty("message", "message", reader),
        meta,
        attachments,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: NewMessageBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("meta")
    nullableStringAdapter.toJson(writer, value.meta)
    writer.name("attachments")
    nullableListOfMapOfStringAnyAdapter.toJson(writer, value.attachments)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NewMessageBody)"
}
