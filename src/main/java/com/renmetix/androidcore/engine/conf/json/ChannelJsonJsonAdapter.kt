/*
 * Converts ChannelJson to and from JSON objects for Moshi. fromJson gathers each known key into a
 * local variable and records in mask0 which properties with defaults were present. It then calls
 * ChannelJson's defaults-aware constructor, found by reflection once and cached in constructorRef,
 * so absent keys take the class's default values. toJson writes all nine properties in declaration
 * order.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ChannelJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChannelJson>() {
  /**
   * Each name's position here is its case number in fromJson's when, so reordering names breaks
   * decoding.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sort", "name", "label",
      "channeltype", "channelinfo", "sources", "language", "user_sort")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "sort")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "name")

  /**
   * sources is decoded as a list of string-keyed maps whose values go through Moshi's adapter for
   * Any.
   */
  private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>?> =
      moshi.adapter<List<Map<String, Any>>?>(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java)), emptySet(), "sources")

  @Volatile
  private var constructorRef: Constructor<ChannelJson>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ChannelJson").append(')') }

  override fun fromJson(reader: JsonReader): ChannelJson {
    var id: Long? = null
    var sort: Int? = null
    var name: String? = null
    var label: String? = null
    var channeltype: String? = null
    var channelinfo: String? = null
    var sources: List<Map<String, Any>>? = null
    var language: String? = null
    var user_sort: Int? = null
    // Each set bit tells the constructor to use the default for the parameter at that index, and
    // -1 starts with every bit set. Reading a property that has a default clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> sort = nullableIntAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> {
          label = nullableStringAdapter.fromJson(reader)
          // Clears bit 3, the index of label. Example: an object holding only id and label leaves
          // mask0 as 0xfffffff7, so label takes the read value while sources, language and
          // user_sort fall back to null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> channeltype = nullableStringAdapter.fromJson(reader)
        5 -> channelinfo = nullableStringAdapter.fromJson(reader)
        6 -> {
          sources = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
          // Clears bit 6, the index of sources.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          language = nullableStringAdapter.fromJson(reader)
          // Clears bit 7, the index of language.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          user_sort = nullableIntAdapter.fromJson(reader)
          // Clears bit 8, the index of user_sort. sort, name, channeltype and channelinfo have no
          // defaults, so no bit is cleared for them and they stay null when absent.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<ChannelJson>? = constructorRef
    val components: Array<Any?>
    val constructor: Constructor<ChannelJson>
    if (localConstructor == null) {
      components = arrayOfNulls<Any?>(11)
      // The parameter list is the nine properties followed by the Int mask and the marker,
      // matching the eleven slots filled below.
      constructor = ChannelJson::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      .apply { this@ChannelJsonJsonAdapter.constructorRef = this }
    } else {
      components = arrayOfNulls<Any?>(11)
      constructor = localConstructor
    }
    // id is the only required key, and without it decoding fails with a missing-property error.
    components[0] = id ?: throw Util.missingProperty("id", "id", reader)
    components[1] = sort
    components[2] = name
    components[3] = label
    components[4] = channeltype
    components[5] = channelinfo
    components[6] = sources
    components[7] = language
    components[8] = user_sort
    // The mask goes in the slot right after the nine property values.
    components[9] = mask0
    // The marker slot is always passed as null.
    components[10] = null
    return constructor.newInstance(*components)
  }

  override fun toJson(writer: JsonWriter, value: ChannelJson?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("sort")
    nullableIntAdapter.toJson(writer, value.sort)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("channeltype")
    nullableStringAdapter.toJson(writer, value.channeltype)
    writer.name("channelinfo")
    nullableStringAdapter.toJson(writer, value.channelinfo)
    writer.name("sources")
    nullableListOfMapOfStringAnyAdapter.toJson(writer, value.sources)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("user_sort")
    nullableIntAdapter.toJson(writer, value.user_sort)
    writer.endObject()
  }
}
