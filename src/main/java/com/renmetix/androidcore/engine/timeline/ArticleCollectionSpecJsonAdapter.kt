/*
 * Converts ArticleCollectionSpec to and from a JSON object by handing each field to a delegate
 * adapter, which it obtains from the Moshi instance once, at construction. fromJson matches each
 * key against a fixed name table and uses its index to choose a branch. It gathers the values in
 * nullable locals and checks that the required fields are present only after the object is closed.
 * toJson writes all seven names in the same fixed order, mdate included. Besides the name table,
 * the only state is the four delegate adapters, which are never reassigned.
 */
package com.renmetix.androidcore.engine.timeline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Moshi Generated JSON Adapter for [ArticleCollectionSpec].
 */
class ArticleCollectionSpecJsonAdapter(moshi: Moshi): JsonAdapter<ArticleCollectionSpec>() {
    /**
     * The position of each name here is the index selectName returns, so reordering this list
     * means reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "channelId", "channelCategory", "sources", "max", "offset", "mdate")


    /**
     * One string adapter serves id, channelId and channelCategory.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Long::class.javaObjectType gives the boxed Long, because a generic list element type has to
     * be an object type.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "sources")

    /**
     * One Int adapter serves both max and offset.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "max")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "mdate")

    /**
     * Example:
     * {"id":"a","channelId":"c","channelCategory":"x","sources":[1,2],"max":20,"offset":0} yields
     * a spec with a null mdate. Leaving out "max" throws missingProperty, and "max":null throws
     * unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): ArticleCollectionSpec {
        reader.beginObject()

        var id: String? = null
        var channelId: String? = null
        var channelCategory: String? = null
        var sources: List<Long>? = null
        var max: Int? = null
        var offset: Int? = null
        var mdate: Date? = null

        while (reader.hasNext()) {
            // If a key repeats, its branch runs again and the last value wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "channelId", "channelId", reader)
                2 -> channelCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "channelCategory", "channelCategory", reader)
                3 -> sources = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sources", "sources", reader)
                4 -> max = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max",
                        reader)
                5 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                        "offset", reader)
                // Unlike every other field, mdate accepts an explicit null, and if the key is
                // absent it stays null.
                6 -> mdate = nullableDateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so that the next hasNext and
                    // selectName calls start at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object has been read, so a
        // missing one is reported at the object's end.
        return ArticleCollectionSpec(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                channelId = channelId ?: throw Util.missingProperty("channelId", "channelId",
                        reader),
                channelCategory = channelCategory ?: throw Util.missingProperty("channelCategory",
                        "channelCategory", reader),
                sources = sources ?: throw Util.missingProperty("sources", "sources", reader),
                max = max ?: throw Util.missingProperty("max", "max", reader),
                offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
                mdate = mdate
        )
    }

    override fun toJson(writer: JsonWriter, value: ArticleCollectionSpec?) {
        if (value == null) {
            // Null is rejected rather than written as JSON null; callers that need null must use
            // the nullSafe wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("channelCategory")
        stringAdapter.toJson(writer, value.channelCategory)
        writer.name("sources")
        listOfLongAdapter.toJson(writer, value.sources)
        writer.name("max")
        intAdapter.toJson(writer, value.max)
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value.mdate)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder("GeneratedJsonAdapter(").append("ArticleCollectionSpec").append(")").toString()
    }
}
