/*
 * Converts a timeline request body between JSON and TimelineRequestBody using Moshi. Reading walks
 * the object key by key and sends each known key to its own delegate adapter. The body is built
 * only after the whole object is consumed. Writing emits both fields in a fixed order, and both
 * the spec list and the language must be present and non-null either way.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.renmetix.androidcore.engine.timeline.ArticleCollectionSpec
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter utility class
 */
internal class TimelineRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<TimelineRequestBody>() {
    /**
     * Key order here fixes the indexes selectName returns below: 0 is articleCollectionSpecs, 1 is
     * lang, and any other key gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("articleCollectionSpecs", "lang")

    private val listOfArticleCollectionSpecAdapter:
            JsonAdapter<List<ArticleCollectionSpec>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ArticleCollectionSpec::class.java
            ),
            emptySet(),
            "articleCollectionSpecs"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "lang"
        )


    override fun fromJson(reader: JsonReader): TimelineRequestBody {
        var articleCollectionSpecs: List<ArticleCollectionSpec>? = null
        var lang: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value. An
            // explicit JSON null for either field fails at once rather than counting as missing.
            when (reader.selectName(options)) {
                0 -> articleCollectionSpecs = listOfArticleCollectionSpecAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "articleCollectionSpecs", "articleCollectionSpecs", reader
                )

                1 -> lang = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "lang", "lang",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared is still null here and fails as a missing property, so
        // {"lang":"en"} alone is rejected.
        return TimelineRequestBody(
            articleCollectionSpecs
                ?: throw Util.missingProperty("articleCollectionSpecs", "articleCollectionSpecs", reader),
            lang ?: throw Util.missingProperty("lang", "lang", reader)
        )
    }

    /**
     * Always writes articleCollectionSpecs before lang, whatever order the input had. A null value
     * is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TimelineRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleCollectionSpecs")
        listOfArticleCollectionSpecAdapter.toJson(writer, value.articleCollectionSpecs)
        writer.name("lang")
        stringAdapter.toJson(writer, value.lang)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TimelineRequestBody)"
    }
}
