/*
 * Reads and writes ProfilesResponse as a JSON object through Moshi, passing each field to a child
 * adapter that the constructor builds once from the Moshi instance. fromJson matches each key
 * against a fixed option table, stores the value in a local, and builds the data class after the
 * closing brace. toJson writes the five keys in a fixed order. Both directions accept a missing or
 * null value for every field.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfilesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfilesResponse>() {
    /**
     * The order of these names sets the indices that selectName returns, so the when branches 0 to
     * 4 in fromJson must follow it; reordering the names here swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deleted", "modificationDate",
        "now", "profiles", "profilesHash")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "deleted")

    /**
     * The boxed Long class lets this adapter return null, and one adapter serves both
     * modificationDate and now.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "modificationDate")

    private val nullableListOfProfileAdapter: JsonAdapter<List<Profile>?> =
        moshi.adapter<List<Profile>?>(Types.newParameterizedType(List::class.java, Profile::class.java),
            emptySet(), "profiles")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "profilesHash")

    override fun fromJson(reader: JsonReader): ProfilesResponse {
        var deleted: List<String>? = null
        var modificationDate: Long? = null
        var now: Long? = null
        var profiles: List<Profile>? = null
        var profilesHash: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; if a key is repeated, it is read
            // again and the last value wins.
            when (reader.selectName(options)) {
                0 -> deleted = nullableListOfStringAdapter.fromJson(reader)
                1 -> modificationDate = nullableLongAdapter.fromJson(reader)
                2 -> now = nullableLongAdapter.fromJson(reader)
                3 -> profiles = nullableListOfProfileAdapter.fromJson(reader)
                4 -> profilesHash = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves its local null, so an empty object {} yields a response with all
        // five fields null.
        return ProfilesResponse(deleted, modificationDate, now, profiles, profilesHash)
    }

    override fun toJson(writer: JsonWriter, value_: ProfilesResponse?) {
        // Null input is rejected here; wrapping this adapter with nullSafe makes it write JSON
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether the null pairs appear depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("deleted")
        nullableListOfStringAdapter.toJson(writer, value_.deleted)
        writer.name("modificationDate")
        nullableLongAdapter.toJson(writer, value_.modificationDate)
        writer.name("now")
        nullableLongAdapter.toJson(writer, value_.now)
        writer.name("profiles")
        nullableListOfProfileAdapter.toJson(writer, value_.profiles)
        writer.name("profilesHash")
        nullableStringAdapter.toJson(writer, value_.profilesHash)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProfilesResponse)"
}
