/*
 * Converts between a JSON object and a Comment using Moshi, with one delegate adapter per field
 * type built once from the supplied Moshi instance. fromJson gathers each key into a local
 * variable and rejects JSON nulls for the required fields. It records in a bit mask whether
 * parent_id and meta were present. It then calls Comment's Kotlin default-arguments constructor,
 * found by reflection on first use and cached, so absent optional keys fall back to their declared
 * defaults.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class CommentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Comment>() {
    /**
     * selectName returns a key's index in this list, so the when branches in fromJson depend on
     * this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parent_id", "uid",
        "comment", "author", "cdate", "meta", "deleted")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "id")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "parent_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "author")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "cdate")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "meta")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "deleted")

    /**
     * The volatile field makes a stored constructor visible to other threads; two first parses
     * racing may each look it up, and the later write replaces the earlier.
     */
    @Volatile
    private var constructorRef: Constructor<Comment>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Comment)"

    override fun fromJson(reader: JsonReader): Comment {
      var id: Long? = null
      var parentId: Long? = null
      var uid: String? = null
      var comment: String? = null
      var author: String? = null
      var cdate: Date? = null
      var meta: Map<String, Any>? = null
      var deleted: Boolean? = null
      // A set bit tells Kotlin to use the default for the parameter at that position; only bits 1
      // (parent_id) and 6 (meta) are ever cleared. Example: parent_id present but meta absent
      // gives -1 and 2.inv() = -3 (binary ...11111101), so parentId is passed as read (even an
      // explicit null) while meta gets its default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit JSON null for id, author, cdate or deleted throws here, whereas a missing
          // key is only caught when the constructor arguments are built.
          0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
              "id", reader)
          1 -> {
            parentId = nullableLongAdapter.fromJson(reader)
            // Clear the default-value bit: this parameter was supplied.
            mask0 = mask0 and 2.inv()
          }
          2 -> uid = nullableStringAdapter.fromJson(reader)
          3 -> comment = nullableStringAdapter.fromJson(reader)
          4 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "author", "author", reader)
          5 -> cdate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cdate",
              "cdate", reader)
          6 -> {
            meta = nullableMapOfStringAnyAdapter.fromJson(reader)
            // Clear the default-value bit: this parameter was supplied.
            mask0 = mask0 and 64.inv()
          }
          7 -> deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "deleted", "deleted", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // These types must match the synthetic constructor exactly: the eight properties, then the
      // Int mask and the marker; parentId is the boxed Long because it is nullable.
      val localConstructor: Constructor<Comment> = constructorRef ?: Comment::class.java.getDeclaredConstructor(Long::class.java,
          Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Date::class.java, Map::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // A required field still null here never appeared in the JSON, so missingProperty throws.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          parentId,
          uid,
          comment,
          author ?: throw Util.missingProperty("author", "author", reader),
          cdate ?: throw Util.missingProperty("cdate", "cdate", reader),
          meta,
          deleted ?: throw Util.missingProperty("deleted", "deleted", reader),
          mask0,
          null // DefaultConstructorMarker
      )
    }

    override fun toJson(writer: JsonWriter, value: Comment?) {
      if (value == null) {
        throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      longAdapter.toJson(writer, value.id)
      writer.name("parent_id")
      nullableLongAdapter.toJson(writer, value.parentId)
      writer.name("uid")
      nullableStringAdapter.toJson(writer, value.uid)
      writer.name("comment")
      nullableStringAdapter.toJson(writer, value.comment)
      writer.name("author")
      stringAdapter.toJson(writer, value.author)
      writer.name("cdate")
      // createdDate is written under the same cdate key that fromJson reads.
      dateAdapter.toJson(writer, value.createdDate)
      writer.name("meta")
      nullableMapOfStringAnyAdapter.toJson(writer, value.meta)
      writer.name("deleted")
      booleanAdapter.toJson(writer, value.deleted)
      writer.endObject()
    }
  }
