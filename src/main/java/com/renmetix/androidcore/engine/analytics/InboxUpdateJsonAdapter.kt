/*
 * Converts InboxUpdate to and from a JSON object with Moshi, using one shared String adapter for
 * all four fields. Reading matches each key against a fixed option list, rejects explicit nulls,
 * skips unknown keys and fails if any field is still absent at the end. Writing rejects a null
 * InboxUpdate and emits the four keys in a fixed order.
 */
package com.renmetix.androidcore.engine.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InboxUpdateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InboxUpdate>() {
    /**
     * Index order here must match branches 0 to 3 in fromJson; reordering would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("os_version",
            "device_model", "profileChecksum", "req")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "deviceOs")

    override fun toString(): String = "GeneratedJsonAdapter(InboxUpdate)"

    override fun fromJson(reader: JsonReader): InboxUpdate {
        var deviceOs: String? = null
        var deviceModel: String? = null
        var profileChecksum: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index, or -1 for an unknown key; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> deviceOs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOs",
                        "os_version", reader)
                1 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel",
                        "device_model", reader)
                2 -> profileChecksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileChecksum",
                        "profileChecksum", reader)
                3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "req", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"os_version":"a","req":"b"} fails here with missingProperty for
        // deviceModel.
        return InboxUpdate(
            deviceOs = deviceOs ?: throw Util.missingProperty("deviceOs", "os_version", reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model", reader),
            profileChecksum = profileChecksum ?: throw Util.missingProperty("profileChecksum", "profileChecksum",
                    reader),
            message = message ?: throw Util.missingProperty("message", "req", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InboxUpdate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are always written in this order, whatever order they had when read.
        writer.name("os_version")
        stringAdapter.toJson(writer, value.deviceOs)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("profileChecksum")
        stringAdapter.toJson(writer, value.profileChecksum)
        writer.name("req")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
