/*
 * A Moshi adapter for Profile. fromJson reads one JSON object name by name into two locals and
 * builds the Profile after the object ends; toJson writes both names, with content as JSON null
 * when absent.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads and writes Profile by hand; uid is required, content may be missing or null. */
class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    /**
     * selectName returns 0 for uid and 1 for content, in their order here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uid", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): Profile {
        var uid: String? = null
        var content: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null uid fails at once; a repeated uid keeps the last value.
                0 -> uid = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'uid' was null at ${reader.path}")
                1 -> content = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A uid that never appeared is found only here, after the whole object has been read.
        return Profile(uid ?: throw JsonDataException("Required value 'uid' missing at ${reader.path}"), content)
    }

    override fun toJson(writer: JsonWriter, value_: Profile?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Profile)"
}
