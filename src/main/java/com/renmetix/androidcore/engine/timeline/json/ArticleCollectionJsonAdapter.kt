/*
 * Converts between a JSON object with the keys id and articles and an ArticleCollection, using a
 * String adapter and a List<Article> adapter obtained from Moshi once, at construction. fromJson
 * accepts the keys in any order and keeps the last value if a key repeats. It throws on an
 * explicit null for either key, and it builds the object only after the closing brace. toJson
 * always writes both keys, with id first.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleCollection>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "articles")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val listOfArticleAdapter: JsonAdapter<List<Article>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(), "articles")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ArticleCollection {
        var id: String? = null
        var articles: List<Article>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 without consuming an unmatched
            // name, which is why the -1 branch skips the name and then the value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> articles = listOfArticleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("articles", "articles", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The arguments are checked in order, so JSON that lacks both keys reports id as the
        // missing property, not articles.
        return ArticleCollection(
            id ?: throw Util.missingProperty("id", "id", reader),
            articles ?: throw Util.missingProperty("articles", "articles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ArticleCollection?) {
        if (null == value) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("articles")
        listOfArticleAdapter.toJson(writer, value.articles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleCollection)"
}
