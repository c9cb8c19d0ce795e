/*
 * Converts ConversationUpdateResponse to and from a JSON object with one optional key, mdate. The
 * text format of the Date is set entirely by the Date adapter that moshi supplies; this adapter
 * only routes the value to and from that key and skips any other keys.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class ConversationUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationUpdateResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mdate")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "mdate")

    override fun toString(): String = "GeneratedJsonAdapter(ConversationUpdateResponse)"

    /**
     * Input must be a JSON object; a top-level null or array makes beginObject throw.
     */
    override fun fromJson(reader: JsonReader): ConversationUpdateResponse? {
        var mdate: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so an absent key and an explicit null both give mdate =
                // null, and an object with only unknown keys still decodes.
                0 -> mdate = nullableDateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversationUpdateResponse(
                mdate = mdate)
    }

    override fun toJson(writer: JsonWriter, value: ConversationUpdateResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value.mdate)
        writer.endObject()
    }
}
