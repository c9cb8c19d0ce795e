/*
 * Reads and writes the single-key JSON object {"articles": [...]} as an ArticlesByIdResponse. The
 * array is handed to a List<ArticleDetailResponse> adapter obtained from Moshi once, at
 * construction, and unknown keys are skipped together with their values.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticlesByIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticlesByIdResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("articles")

    private val listOfArticleDetailResponseAdapter: JsonAdapter<List<ArticleDetailResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDetailResponse::class.java), emptySet(), "articles")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ArticlesByIdResponse {
        var articles: List<ArticleDetailResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for articles throws at once; an empty array is accepted and
                // yields an empty list.
                0 -> articles = listOfArticleDetailResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("articles", "articles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached only after the whole object has been consumed, so {} or an object with only
        // unknown keys throws here for the missing articles.
        return ArticlesByIdResponse(
            articles ?: throw Util.missingProperty("articles", "articles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ArticlesByIdResponse?) {
        if (null == value) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("articles")
        listOfArticleDetailResponseAdapter.toJson(writer, value.articles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticlesByIdResponse)"
}
