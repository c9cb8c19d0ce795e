/*
 * Converts ProfilesRequestBody to and from JSON with Moshi, without reflection. The constructor
 * asks the given Moshi for one delegate adapter per property type, and both directions reuse them.
 * Reading matches each key against a fixed name table by index and leaves every absent key null.
 * Writing always emits the same five names in table order.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes ProfilesRequestBody by hand, one delegate adapter per property type. No
 * property is required.
 */
class ProfilesRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ProfilesRequestBody>() {
    /**
     * The order here fixes the indices that fromJson matches, 0 sinceDate through 4
     * updateProfiles, so reordering the names without the when branches would put values in the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sinceDate", "groups",
        "profilesHash", "newProfiles", "updateProfiles")

    /**
     * The boxed java.lang.Long type gets an adapter that reads JSON null as null, which a
     * primitive long adapter would reject.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "sinceDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "groups")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "profilesHash")

    /**
     * This one list adapter serves both newProfiles and updateProfiles, although it is requested
     * under the newProfiles name.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "newProfiles")

    /**
     * When a key appears twice, the later value wins, because each match simply overwrites the
     * local.
     */
    override fun fromJson(reader: JsonReader): ProfilesRequestBody {
        var sinceDate: Long? = null
        var groups: String? = null
        var profilesHash: Boolean? = null
        var newProfiles: List<String>? = null
        var updateProfiles: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                0 -> sinceDate = nullableLongAdapter.fromJson(reader)
                1 -> groups = nullableStringAdapter.fromJson(reader)
                2 -> profilesHash = nullableBooleanAdapter.fromJson(reader)
                3 -> newProfiles = nullableListOfStringAdapter.fromJson(reader)
                4 -> updateProfiles = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the JSON do
                    // not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProfilesRequestBody(sinceDate, groups, profilesHash, newProfiles, updateProfiles)
    }

    /**
     * Null fields are written as null or omitted according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ProfilesRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The five names are written on every call, whatever the values, in the same order as
        // options.
        writer.beginObject()
        writer.name("sinceDate")
        nullableLongAdapter.toJson(writer, value.sinceDate)
        writer.name("groups")
        nullableStringAdapter.toJson(writer, value.groups)
        writer.name("profilesHash")
        nullableBooleanAdapter.toJson(writer, value.profilesHash)
        writer.name("newProfiles")
        nullableListOfStringAdapter.toJson(writer, value.newProfiles)
        writer.name("updateProfiles")
        nullableListOfStringAdapter.toJson(writer, value.updateProfiles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProfilesRequestBody)"
}
