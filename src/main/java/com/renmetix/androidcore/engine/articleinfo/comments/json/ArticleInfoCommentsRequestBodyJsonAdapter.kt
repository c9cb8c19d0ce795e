/*
 * Reads and writes ArticleInfoCommentsRequestBody as a one-field JSON object keyed "req". The
 * reader ignores any other key and fails if req is absent or null. The writer rejects a null
 * value.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleInfoCommentsRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleInfoCommentsRequestBody>() {
    private val options = JsonReader.Options.of("req")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "req")

    override fun toString(): String = "GeneratedJsonAdapter(ArticleInfoCommentsRequestBody)"

    override fun fromJson(reader: JsonReader): ArticleInfoCommentsRequestBody {
        var req: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of being stored, so a null and a
                // missing key fail with different errors.
                0 -> req = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("req", "req", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws missingProperty only after the whole object has been read, so unknown trailing
        // keys are skipped first.
        return ArticleInfoCommentsRequestBody(req ?: throw Util.missingProperty("req", "req", reader))
    }

    override fun toJson(writer: JsonWriter, value: ArticleInfoCommentsRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("req")
        stringAdapter.toJson(writer, value.req)
        writer.endObject()
    }
}
