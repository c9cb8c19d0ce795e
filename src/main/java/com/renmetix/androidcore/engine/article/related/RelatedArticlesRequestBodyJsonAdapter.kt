/*
 * Converts RelatedArticlesRequestBody to and from JSON objects without reflection over fields.
 * Reading matches keys by position in the options table and skips unknown keys. It requires id and
 * rows, and builds the object through Kotlin's synthetic default-argument constructor so a missing
 * sourceList gets the class default. Writing always emits all three fields.
 */
package com.renmetix.androidcore.engine.article.related

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedArticlesRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedArticlesRequestBody>() {
    /**
     * Indices 0, 1 and 2 here are the branch numbers used in fromJson, so reordering these names
     * changes which field each value fills.
     */
    private val options = JsonReader.Options.of("id", "rows", "sourceList")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "rows")

    /**
     * Caches the reflected constructor after the first parse, and later calls reuse it instead of
     * repeating the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RelatedArticlesRequestBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RelatedArticlesRequestBody)"

    override fun fromJson(reader: JsonReader): RelatedArticlesRequestBody {
        var id: Long? = null
        var rows: Int? = null
        // Placeholder only: while mask bit 2 is set, the constructor ignores this 0 and uses the
        // default of 1.
        var sourceList: Int? = 0
        // Bit 2 stays set while "sourceList" is absent, so the constructor applies its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> rows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rows", "rows", reader)
                2 -> {
                    sourceList = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sourceList", "sourceList", reader)
                    // Clearing bit 2 (value 4) tells the constructor to use the parsed value, e.g.
                    // -1 becomes -5 and a JSON sourceList of 3 is kept.
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list is the three property types, then an int mask, then the marker type,
        // which is the signature Kotlin gives the default-argument constructor.
        val localConstructor = constructorRef ?: RelatedArticlesRequestBody::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // For {"id":5,"rows":10}, the mask stays -1, so the object gets id 5, rows 10 and
        // sourceList 1.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            rows ?: throw Util.missingProperty("rows", "rows", reader),
            sourceList,
            mask0,
            null
        )
    }

    /**
     * Never omits sourceList, so a default of 1 is written explicitly as 1.
     */
    override fun toJson(writer: JsonWriter, value: RelatedArticlesRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("rows")
        intAdapter.toJson(writer, value.rows)
        writer.name("sourceList")
        intAdapter.toJson(writer, value.sourceList)
        writer.endObject()
    }
}
