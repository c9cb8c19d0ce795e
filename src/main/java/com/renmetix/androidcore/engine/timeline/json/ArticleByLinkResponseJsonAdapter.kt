/*
 * Hand-written Moshi adapter that reads and writes ArticleByLinkResponse. The constructor resolves
 * one delegate adapter per value type from the given Moshi. fromJson walks the object once,
 * matches each key against the options table by index, collects values into locals, then builds
 * the response. toJson emits all eighteen keys in table order. Only id and sources are required:
 * if either is JSON null or absent, an exception is raised, while the other fields simply stay
 * null.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.renmetix.androidcore.engine.conf.json.SourceJson
import java.util.Date

class ArticleByLinkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleByLinkResponse>() {

    /**
     * Key table: selectName returns a position in this array, so the order here must match the
     * numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        *arrayOf<String>(
            "id", "cdate", "mdate", "sources", "author", "authorUid", "title", "link", "descr", "media", "content", "meta", "tags", "numLikes", "numComments", "liked", "intro", "contentSpecTag"
        )
    )

    /**
     * Delegates are resolved once here, so the Moshi instance must already supply adapters for
     * Date, SourceJson and the other types or construction fails. The last argument names the
     * field for error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java, emptySet(),
        "cdate"
    )

    /**
     * Built from a parameterized List<SourceJson> type, so each element is read through the
     * SourceJson adapter.
     */
    private val listOfSourceJsonAdapter: JsonAdapter<List<SourceJson>> =
        moshi.adapter(
            newParameterizedType(List::class.java, SourceJson::class.java),
            emptySet(), "sources"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "author"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>>(
            newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "tags"
        )

    /**
     * javaObjectType requests boxed Integer, so the adapter can yield null rather than a
     * primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType, emptySet(),
            "numLikes"
        )

    /**
     * Boxed Boolean for the same reason as the Int adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "liked"
    )

    override fun fromJson(reader: JsonReader): ArticleByLinkResponse {
        // Every local starts null, so the code after the loop can tell an absent required key from
        // one that was read.
        var id: String? = null
        var createdDate: Date? = null
        var modifiedDate: Date? = null
        var sources: List<SourceJson>? = null

        var author: String? = null
        var authorUid: String? = null
        var title: String? = null
        var link: String? = null
        var description: String? = null

        var media: String? = null
        var content: String? = null
        var meta: String? = null
        var tags: List<String>? = null

        var numLikes: Int? = null
        var numComments: Int? = null
        var liked: Boolean? = null
        var intro: String? = null
        var contentTag: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown name, and a
            // repeated key overwrites the earlier value. Example: {"id":"7","sources":[],"x":1}
            // sets id and sources, skips x and leaves the rest null.
            when (reader.selectName(options)) {
                -1 -> {

                    // Unknown name, skip it.
                    reader.skipName()
                    // Both name and value must be consumed so the reader is positioned at the next
                    // key.
                    reader.skipValue()
                }
                // An explicit JSON null for id fails at once via unexpectedNull instead of being
                // stored.
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id", "id",
                        reader
                    )
                1 -> {
                    createdDate = nullableDateAdapter.fromJson(reader)
                }
                2 -> {
                    modifiedDate = nullableDateAdapter.fromJson(reader)
                }
                // sources gets the same null check as id because the property is non-nullable.
                3 ->
                    sources = listOfSourceJsonAdapter.fromJson(reader)
                        ?: throw unexpectedNull("sources", "sources", reader)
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
                    tags = nullableListOfStringAdapter.fromJson(reader)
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
                    contentTag = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Keys that were never seen leave id or sources null, which missingProperty turns into an
        // exception. The remaining arguments are positional and must stay in the class's
        // constructor order.
        return ArticleByLinkResponse(id ?: throw missingProperty("id", "id", reader),
            cdate = createdDate,
            mdate = modifiedDate,
            sources = sources ?: throw missingProperty(
                "sources",
                "sources", reader
            ),
            author, authorUid, title, link, description, media, content, meta, tags,
            numLikes, numComments, liked, intro,
            contentTag)
    }

    /**
     * Null top-level values are refused; callers must wrap the adapter with nullSafe to write
     * them.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleByLinkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether a null pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("cdate")
        nullableDateAdapter.toJson(writer, value_.cdate)
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value_.mdate)
        writer.name("sources")
        listOfSourceJsonAdapter.toJson(writer, value_.sources)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("authorUid")
        nullableStringAdapter.toJson(writer, value_.authorUid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("descr")
        nullableStringAdapter.toJson(writer, value_.descr)
        writer.name("media")
        nullableStringAdapter.toJson(writer, value_.media)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("meta")
        nullableStringAdapter.toJson(writer, value_.meta)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("numLikes")
        nullableIntAdapter.toJson(writer, value_.numLikes)
        writer.name("numComments")
        nullableIntAdapter.toJson(writer, value_.numComments)
        writer.name("liked")
        nullableBooleanAdapter.toJson(writer, value_.liked)
        writer.name("intro")
        nullableStringAdapter.toJson(writer, value_.intro)
        // fromJson fills contentSpecTag from the local named contentTag, so this key round-trips
        // unchanged.
        writer.name("contentSpecTag")
        nullableStringAdapter.toJson(writer, value_.contentSpecTag)
        writer.endObject()
    }

    /**
     * Label used only when the adapter itself is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ArticleByLinkResponse)"
    }
}
