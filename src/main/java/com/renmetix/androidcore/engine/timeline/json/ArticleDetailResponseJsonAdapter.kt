/*
 * Converts between a JSON object with the keys article and sources and an ArticleDetailResponse,
 * using an Article adapter and a List<SourceJson> adapter obtained from Moshi once, at
 * construction. Reading accepts the keys in any order, skips unknown names together with their
 * values, and throws on an explicit null for either key. Writing emits article, then sources.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.renmetix.androidcore.engine.conf.json.SourceJson

class ArticleDetailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDetailResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("article", "sources")

    private val articleAdapter: JsonAdapter<Article> =
        moshi.adapter(Article::class.java, emptySet(), "article")

    private val listOfSourceJsonAdapter: JsonAdapter<List<SourceJson>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SourceJson::class.java), emptySet(), "sources")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ArticleDetailResponse {
        var article: Article? = null
        var sources: List<SourceJson>? = null

        // beginObject fails unless the next token opens an object, so a JSON array or null at this
        // position throws before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> article = articleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("article", "article", reader)
                1 -> sources = listOfSourceJsonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sources", "sources", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // article is checked before sources: for {} the exception names article, while for an
        // object that holds only article it names sources.
        if (null != article) {
            return ArticleDetailResponse(
                article,
                sources ?: throw Util.missingProperty("sources", "sources", reader)
            )
        }

        throw Util.missingProperty("article", "article", reader)
    }

    override fun toJson(writer: JsonWriter, value: ArticleDetailResponse?) {
        if (null == value) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("article")
        articleAdapter.toJson(writer, value.article)
        writer.name("sources")
        listOfSourceJsonAdapter.toJson(writer, value.sources)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleDetailResponse)"
}
