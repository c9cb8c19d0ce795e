/*
 * Converts a timeline response between JSON and TimelineResponse with Moshi. The collections list
 * goes through the adapter Moshi supplies for List<ArticleCollection>. Reading consumes the whole
 * object, skips unknown keys, and requires collections to be present and non-null. Writing emits
 * only that key.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TimelineResponseJsonAdapter(moshi: Moshi): JsonAdapter<TimelineResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("collections")

    private val listOfArticleCollectionAdapter:
            JsonAdapter<List<ArticleCollection>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ArticleCollection::class.java
            ),
            emptySet(),
            "collections"
        )


    override fun fromJson(reader: JsonReader): TimelineResponse {
        var collections: List<ArticleCollection>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for collections and -1 for every other key, and a repeated
            // collections key overwrites the earlier list.
            when (reader.selectName(options)) {
                0 -> collections = listOfArticleCollectionAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "collections", "collections", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only after endObject, so a response with no collections key, such as {},
        // fails here as a missing property.
        return TimelineResponse(
            collections
                ?: throw Util.missingProperty("collections", "collections", reader),
        )
    }

    /**
     * A null value throws instead of writing JSON null, and wrapping the adapter with nullSafe()
     * lets it accept null.
     */
    override fun toJson(writer: JsonWriter, value: TimelineResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collections")
        listOfArticleCollectionAdapter.toJson(writer, value.collections)
        writer.endObject()    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TimelineResponse)"
    }

}
