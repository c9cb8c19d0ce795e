/*
 * Reads and writes ChannelChannelJson objects through Moshi as JSON objects with the keys parent
 * and child. fromJson walks the object's keys, matches each against options, and decodes the value
 * with a Long adapter from the Moshi instance. Only after the whole object is read does it build
 * the data class. toJson writes both keys in a fixed order.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ChannelChannelJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChannelChannelJson>() {
  /**
   * Each name's position in this list is the case number matched in fromJson, so the order parent
   * then child must stay in step with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("parent", "child")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "parent")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "child")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ChannelChannelJson").append(')') }

  override fun fromJson(reader: JsonReader): ChannelChannelJson {
    var parent: Long? = null
    var child: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for parent is kept as null, and a missing parent key also leaves
        // it null.
        0 -> parent = nullableLongAdapter.fromJson(reader)
        // A null child value fails at once, while a missing child key is only caught after
        // endObject.
        1 -> child = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("child", "child",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChannelChannelJson(
        parent = parent,
        child = child ?: throw Util.missingProperty("child", "child", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChannelChannelJson?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parent")
    nullableLongAdapter.toJson(writer, value.parent)
    writer.name("child")
    longAdapter.toJson(writer, value.child)
    writer.endObject()
  }
}
