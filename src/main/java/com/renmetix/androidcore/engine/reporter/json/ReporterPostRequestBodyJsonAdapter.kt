/*
 * Reads and writes ReporterPostRequestBody through Moshi, using ReporterPostArticle's own adapter
 * for the article key. fromJson reads known keys into locals and rejects JSON null for article and
 * sources. A missing article or sources is reported only after the object ends. Only tags has a
 * default, tracked by mask bit 2, and the object is then built through the cached reflective
 * defaults constructor. toJson writes the three keys in order.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ReporterPostRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ReporterPostRequestBody>() {
    @Volatile
    private var constructorRef: Constructor<ReporterPostRequestBody>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("article", "sources", "tags")

    private val reporterPostArticleAdapter: JsonAdapter<ReporterPostArticle> =
        moshi.adapter(ReporterPostArticle::class.java, emptySet(), "article")

    /**
     * Uses the boxed Long class as the element type because a generic List cannot hold primitives.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "sources")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tags")

    override fun fromJson(reader: JsonReader): ReporterPostRequestBody {
        var article: ReporterPostArticle? = null
        var sources: List<Long>? = null
        var tags: List<String>? = null

        // All bits start set; only bit 2, for tags, is ever cleared, because article and sources
        // have no defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is an error here, while an absent key is caught later as a
                // missing property.
                0 -> article = reporterPostArticleAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("article", "article", reader)
                1 -> sources = listOfLongAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("sources", "sources", reader)
                2 -> {
                    // An explicit null for tags still clears bit 2, so the null is passed directly
                    // rather than through the default, which is also null.
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and
                        0x00000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because of erasure, both list parameters appear as the raw List class, followed by the
        // Int mask and the marker type.
        val localConstructor: Constructor<ReporterPostRequestBody> = this.constructorRef ?:
            ReporterPostRequestBody::class.java.getDeclaredConstructor(ReporterPostArticle::class
                .java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        // Example: {"article":{...},"sources":[1,2]} leaves the mask at -1, so tags takes its
        // default of null; leaving out sources throws missingProperty here.
        return localConstructor.newInstance(
            article ?: throw Util.missingProperty("article", "article", reader),
            sources ?: throw Util.missingProperty("sources", "sources", reader),
            tags,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReporterPostRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article")
        reporterPostArticleAdapter.toJson(writer, value_.article)
        writer.name("sources")
        listOfLongAdapter.toJson(writer, value_.sources)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReporterPostRequestBody)"
    }
}
