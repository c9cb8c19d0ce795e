/*
 * Converts between a flat JSON object with eighteen known keys and an Article. fromJson reads the
 * keys in any order into locals and records in a bitmask which optional parameters appeared. It
 * then calls the reflective constructor that also takes that mask, so absent optional keys get
 * Article's own defaults instead of null. The constructor is looked up once and cached in a
 * volatile field. toJson writes all eighteen keys in a fixed order, mapping cdate, mdate and descr
 * to createdDate, modifiedDate and description.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<Article>() {
    /**
     * Each name's position here is the index that selectName returns and, for indices 3 to 17, the
     * bit cleared in the mask. Reordering or inserting names would therefore require renumbering
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "cdate",
        "mdate",
        "sources",
        "author",
        "authorUid",
        "title",
        "link",
        "descr",
        "media",
        "content",
        "meta",
        "tags",
        "numLikes",
        "numComments",
        "liked",
        "intro",
        "contentSpecTag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java, emptySet(), "cdate")

    /**
     * Long::class.javaObjectType asks for boxed Long elements, which are what a Kotlin List<Long>
     * holds at runtime.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> = moshi.adapter<List<Long>?>(Types.newParameterizedType(List::class.java,
        Long::class.javaObjectType), emptySet(), "sources")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "author")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    /**
     * Boxed Integer and Boolean let a JSON null become a Kotlin null instead of failing as a
     * primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "numLikes")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "liked")

    @Volatile
    private var constructorRef: Constructor<Article>? = null

    override fun fromJson(reader: JsonReader): Article {
        // Each cleared bit marks a parameter read from JSON; set bits fall back to Article's defaults.
        var mask0 = -1
        var id: String? = null
        var cdate: Date? = null
        var mdate: Date? = null
        var sources: List<Long>? = null
        var author: String? = null
        var authorUid: String? = null
        var title: String? = null
        var link: String? = null
        var descr: String? = null
        var media: String? = null
        var content: String? = null
        var meta: String? = null
        var tags: List<String>? = null
        var numLikes: Int? = null
        var numComments: Int? = null
        var liked: Boolean? = null
        var intro: String? = null
        var contentSpecTag: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // id is the only required key: an explicit null throws here, and an absent id
                // throws when the constructor arguments are evaluated.
                0 -> id = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                // cdate and mdate clear no bit, so their mask bits stay set whatever the JSON
                // holds; only keys 3 to 17 change the mask.
                1 -> cdate = this.nullableDateAdapter.fromJson(reader)
                2 -> mdate = this.nullableDateAdapter.fromJson(reader)

                // Example: for {"id":"a","title":"t","liked":null} only bits 6 and 15 are cleared.
                // mask0 ends as -1 minus 0x40 and 0x8000, which is -32833. Article defaults every
                // other optional parameter, while liked receives the explicit null.
                3 -> {
                    sources = this.nullableListOfLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    author = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    authorUid = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    link = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    descr = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    media = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    content = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    meta = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    tags = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    // A repeated key overwrites the earlier value, and clearing the same bit twice
                    // changes nothing.
                    numLikes = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    numComments = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    liked = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    intro = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    contentSpecTag = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                -1 -> {
                    // selectName left the unmatched name unconsumed, so the name is skipped before
                    // its value; a nested object or array in the value is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list is the eighteen property types, an int mask and the marker class,
        // which is the shape Kotlin gives a constructor with default arguments. It must stay in
        // step with Article's primary constructor, or getDeclaredConstructor throws.
        val localConstructor: Constructor<Article> = this.constructorRef ?: Article::class.java.getDeclaredConstructor(
            String::class.java, Date::class.java, Date::class.java, List::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, List::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments are evaluated before the call, so a missing id throws before newInstance
        // runs. mask0 selects the defaulted parameters, and the trailing null fills the marker
        // slot.
        return localConstructor.newInstance(id ?: throw Util.missingProperty("id",
            "id",
            reader),
            cdate,
            mdate,
            sources,
            author,
            authorUid,
            title,
            link,
            descr,
            media,
            content,
            meta,
            tags,
            numLikes,
            numComments,
            liked,
            intro,
            contentSpecTag,
            mask0,
            null)
    }

    /**
     * Every key is written, nulls included; whether a null property's name actually appears
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Article?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)

        writer.name("cdate")
        this.nullableDateAdapter.toJson(writer, value.createdDate)

        writer.name("mdate")
        this.nullableDateAdapter.toJson(writer, value.modifiedDate)

        writer.name("sources")
        this.nullableListOfLongAdapter.toJson(writer, value.sources)

        writer.name("author")
        this.nullableStringAdapter.toJson(writer, value.author)

        writer.name("authorUid")
        this.nullableStringAdapter.toJson(writer, value.authorUid)

        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)

        writer.name("link")
        this.nullableStringAdapter.toJson(writer, value.link)

        writer.name("descr")
        this.nullableStringAdapter.toJson(writer, value.description)

        writer.name("media")
        this.nullableStringAdapter.toJson(writer, value.media)

        writer.name("content")
        this.nullableStringAdapter.toJson(writer, value.content)

        writer.name("meta")
        this.nullableStringAdapter.toJson(writer, value.meta)

        writer.name("tags")
        this.nullableListOfStringAdapter.toJson(writer, value.tags)

        writer.name("numLikes")
        this.nullableIntAdapter.toJson(writer, value.numLikes)

        writer.name("numComments")
        this.nullableIntAdapter.toJson(writer, value.numComments)

        writer.name("liked")
        this.nullableBooleanAdapter.toJson(writer, value.liked)

        writer.name("intro")
        this.nullableStringAdapter.toJson(writer, value.intro)

        writer.name("contentSpecTag")
        this.nullableStringAdapter.toJson(writer, value.contentSpecTag)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Article)"
    }
}
