/*
 * Converts SearchResultArticle to and from a JSON object with Moshi, mapping each of eighteen JSON
 * keys to one constructor argument. Reading matches keys by their position in the options table
 * and passes each value to one of six delegate adapters taken from the Moshi instance at
 * construction. Writing emits the same keys in the same fixed order. Only id is required and
 * non-null; every other field may be absent or null, and then it stays null. Unknown keys are
 * skipped, so extra fields in the input do not make parsing fail.
 */
package com.renmetix.androidcore.engine.search.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class SearchResultArticleJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultArticle>() {
   /**
    * The order of these names is the contract with the when branches in fromJson. selectName
    * returns a name's position, so id is 0 and contentSpecTag is 17, and inserting a name anywhere
    * but the end shifts every later branch. The JSON key descr maps to the description property.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("id", "cdate", "mdate", "sources", "author", "authorUid",
         "title", "link", "descr", "media", "content", "meta", "tags", "numLikes", "numComments",
         "liked", "intro", "contentSpecTag")

   /**
    * Non-null String adapter, used only for id; the trailing name labels this lookup in Moshi's
    * error messages.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "id")

   private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
         "cdate")

   /**
    * Long::class.javaObjectType makes the element type boxed java.lang.Long, as a generic List
    * requires.
    */
   private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
         moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(),
         "sources")

   /**
    * One adapter serves every optional String field, from author through contentSpecTag, even
    * though it is labelled "author".
    */
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
         "author")

   /**
    * The boxed Integer type gets Moshi's null-safe adapter, so a JSON null comes back as null
    * instead of failing.
    */
   private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
         "numLikes")

   private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
         moshi.adapter(Boolean::class.javaObjectType, emptySet(), "liked")

   override fun fromJson(reader: JsonReader): SearchResultArticle {

      reader.beginObject()

      // Every field starts as null, so a key missing from the object leaves its field null; only
      // id is checked after the loop.
      var id: String? = null
      var createDate: Date? = null
      var modifyDate: Date? = null
      var sourceIds: List<Long>? = null
      var author: String? = null
      var authorUid: String? = null
      var title: String? = null
      var link: String? = null
      var description: String? = null
      var media: String? = null
      var content: String? = null
      var meta: String? = null
      var tags: String? = null
      var numLikes: Int? = null
      var numComments: Int? = null
      var liked: Boolean? = null
      var intro: String? = null
      var contentSpecTag: String? = null

      while (reader.hasNext()) {
         // Example: for {"id":"a1","numLikes":3,"x":true}, selectName returns 0, 13 and -1 in
         // turn. That gives id "a1" and numLikes 3, skips x, and leaves all other fields null. A
         // repeated key overwrites the earlier value.
         when (reader.selectName(options)) {
            -1 -> {
               // Both the name and the value of an unknown key must be consumed, or the next
               // selectName would meet the value where it expects a name.
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               id = stringAdapter.fromJson(reader)
               // An explicit JSON null for id fails here, with the reader's path in the exception,
               // instead of waiting for the missing-key check.
               if (id == null) {
                  throw Util.unexpectedNull("id", "id", reader)
               }
            }
            1 -> {
               createDate = nullableDateAdapter.fromJson(reader)
            }
            2 -> {
               modifyDate = nullableDateAdapter.fromJson(reader)
            }
            3 -> {
               sourceIds = nullableListOfLongAdapter.fromJson(reader)
            }
            4 -> {
               author = nullableStringAdapter.fromJson(reader)
            }
            5 -> {
               authorUid = nullableStringAdapter.fromJson(reader)
            }
            6 -> {
               title = nullableStringAdapter.fromJson(reader)
            }
            7 -> {
               link = nullableStringAdapter.fromJson(reader)
            }
            8 -> {
               description = nullableStringAdapter.fromJson(reader)
            }
            9 -> {
               media = nullableStringAdapter.fromJson(reader)
            }
            10 -> {
               content = nullableStringAdapter.fromJson(reader)
            }
            11 -> {
               meta = nullableStringAdapter.fromJson(reader)
            }
            12 -> {
               tags = nullableStringAdapter.fromJson(reader)
            }
            13 -> {
               numLikes = nullableIntAdapter.fromJson(reader)
            }
            14 -> {
               numComments = nullableIntAdapter.fromJson(reader)
            }
            15 -> {
               liked = nullableBooleanAdapter.fromJson(reader)
            }
            16 -> {
               intro = nullableStringAdapter.fromJson(reader)
            }
            17 -> {
               contentSpecTag = nullableStringAdapter.fromJson(reader)
            }
         }
      }

      reader.endObject()

      // Reached only when the object had no id key at all; an explicit null was already rejected
      // inside the loop.
      if (id == null) throw Util.missingProperty("id", "id", reader)
      // The arguments are positional, so their order must follow the SearchResultArticle
      // constructor rather than the options table.
      return SearchResultArticle(
            id,
            createDate,
            modifyDate,
            sourceIds,
            author, authorUid,
            title,
            link,
            description,
            media,
            content,
            meta,
            tags,
            numLikes,
            numComments,
            liked,
            intro,
            contentSpecTag
      )
   }

   override fun toJson(writer: JsonWriter, value: SearchResultArticle?) {
      // A null article is refused at this level; callers that need null written must wrap this
      // adapter with nullSafe().
      if (value == null) {
         throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()

      // Keys are written in options order. Whether a null field appears as JSON null or is dropped
      // depends on the writer's serializeNulls setting.
      writer.name("id")
      stringAdapter.toJson(writer, value.id)

      writer.name("cdate")
      nullableDateAdapter.toJson(writer, value.createDate)

      writer.name("mdate")
      nullableDateAdapter.toJson(writer, value.modifyDate)

      writer.name("sources")
      nullableListOfLongAdapter.toJson(writer, value.sourceIds)

      writer.name("author")
      nullableStringAdapter.toJson(writer, value.author)

      writer.name("authorUid")
      nullableStringAdapter.toJson(writer, value.authorUid)

      writer.name("title")
      nullableStringAdapter.toJson(writer, value.title)

      writer.name("link")
      nullableStringAdapter.toJson(writer, value.link)

      writer.name("descr")
      nullableStringAdapter.toJson(writer, value.description)

      writer.name("media")
      nullableStringAdapter.toJson(writer, value.media)

      writer.name("content")
      nullableStringAdapter.toJson(writer, value.content)

      writer.name("meta")
      nullableStringAdapter.toJson(writer, value.meta)

      writer.name("tags")
      nullableStringAdapter.toJson(writer, value.tags)

      writer.name("numLikes")
      nullableIntAdapter.toJson(writer, value.numLikes)

      writer.name("numComments")
      nullableIntAdapter.toJson(writer, value.numComments)

      writer.name("liked")
      nullableBooleanAdapter.toJson(writer, value.liked)

      writer.name("intro")
      nullableStringAdapter.toJson(writer, value.intro)

      writer.name("contentSpecTag")
      nullableStringAdapter.toJson(writer, value.contentSpecTag)

      writer.endObject()
   }

   override fun toString(): String {
      // Fixed label for debugging output; it has no effect on reading or writing.
      return "GeneratedJsonAdapter(SearchResultArticle)"
   }
}
