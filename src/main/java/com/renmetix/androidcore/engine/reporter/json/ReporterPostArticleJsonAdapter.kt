/*
 * Reads and writes ReporterPostArticle through Moshi while keeping the data class defaults for
 * keys the JSON leaves out. fromJson collects each known key into a local and clears a mask bit
 * for every defaulted parameter it sees. After the object ends, it calls the Kotlin defaults
 * constructor, which is found by reflection and cached, and passes the values and the mask so that
 * every bit still set takes its default. toJson writes all six keys in declaration order.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ReporterPostArticleJsonAdapter(moshi: Moshi) : JsonAdapter<ReporterPostArticle>() {
    /**
     * Caches the reflective constructor lookup; volatile so other threads see the stored
     * reference, and concurrent first calls may each look it up before one write wins.
     */
    @Volatile
    private var constructorRef: Constructor<ReporterPostArticle>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "contentType",
        "author", "meta", "media")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Non-null String adapter shared by contentType and author; the ?: checks below turn a null
     * result from JSON null into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "contentType")

    override fun fromJson(reader: JsonReader): ReporterPostArticle {
        var title: String? = null
        var content: String? = null
        var contentType: String? = null
        var author: String? = null
        var meta: String? = null
        var media: String? = null

        // Starts with all 32 bits set, meaning use every default; bit n stands for constructor
        // parameter n, with title as 0.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 makes the constructor take the title that was read, even when
                    // it was JSON null.
                    mask = mask and
                        0x00000001.inv()
                }
                1 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask = mask and
                        0x00000002.inv()
                }
                2 -> {
                    // A JSON null for contentType throws instead of falling back to plain; only an
                    // absent key gets the default.
                    contentType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contentType", "contentType", reader)

                    mask = mask and
                        0x00000004.inv()
                }
                // No mask bit is cleared because author has no default, so bit 3 (0x8) is never
                // used and meta uses 0x10.
                3 -> author = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("author", "author", reader)
                4 -> {
                    meta = nullableStringAdapter.fromJson(reader)
                    mask = mask and
                        0x00000010.inv()
                }
                5 -> {
                    media = nullableStringAdapter.fromJson(reader)
                    mask = mask and
                        0x00000020.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Parameter types follow the six String properties, then the Int mask and the marker type,
        // as the Kotlin defaults constructor declares them.
        val localConstructor: Constructor<ReporterPostArticle> = this.constructorRef ?:
            ReporterPostArticle::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Example: {"author":"a","title":"t"} clears only bit 0, so the mask is 0xFFFFFFFE,
        // content, meta and media become null, and contentType becomes plain; the trailing null
        // fills the marker parameter, and a missing author is reported here.
        return localConstructor.newInstance(
            title,
            content,
            contentType,
            author ?: throw Util.missingProperty("author", "author", reader),
            meta,
            media,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReporterPostArticle?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("contentType")
        stringAdapter.toJson(writer, value_.contentType)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("meta")
        nullableStringAdapter.toJson(writer, value_.meta)
        writer.name("media")
        nullableStringAdapter.toJson(writer, value_.media)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReporterPostArticle)"
    }
}
