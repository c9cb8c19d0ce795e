/*
 * Reads and writes LikeBasicProfile as a JSON object with three optional string keys, sharing one
 * nullable String adapter for all of them. Because every field is nullable, fromJson never throws
 * over a missing or null key; an absent key simply yields null, and unknown keys are skipped.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LikeBasicProfileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LikeBasicProfile>() {
    /**
     * The when branches in fromJson rely on these indices, so this order must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
        "profileImageUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "firstName")

    override fun toString(): String = "GeneratedJsonAdapter(LikeBasicProfile)"

    override fun fromJson(reader: JsonReader): LikeBasicProfile {
      var firstName: String? = null
      var lastName: String? = null
      var profileImageUrl: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> firstName = nullableStringAdapter.fromJson(reader)
          1 -> lastName = nullableStringAdapter.fromJson(reader)
          2 -> profileImageUrl = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // An empty JSON object produces a profile with all three fields null.
      return LikeBasicProfile(
          firstName = firstName,
          lastName = lastName,
          profileImageUrl = profileImageUrl
      )
    }

    override fun toJson(writer: JsonWriter, value: LikeBasicProfile?) {
      if (value == null) {
        throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // A null field is written through nullValue, which Moshi's writer drops together with its
      // key unless serializeNulls is enabled.
      writer.beginObject()
      writer.name("firstName")
      nullableStringAdapter.toJson(writer, value.firstName)
      writer.name("lastName")
      nullableStringAdapter.toJson(writer, value.lastName)
      writer.name("profileImageUrl")
      nullableStringAdapter.toJson(writer, value.profileImageUrl)
      writer.endObject()
    }
  }
