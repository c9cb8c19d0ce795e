/*
 * Converts ArticleLikesResponse to and from JSON using Moshi. The list is handled by a
 * List<String> adapter and the map by a Map<String, LikeBasicProfile> adapter, both obtained once
 * from the Moshi instance. fromJson reads both keys into local variables and skips unknown keys.
 * It builds the response only after the object is closed. toJson writes uids and then profiles.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ArticleLikesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleLikesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uids", "profiles")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "uids")

    private val mapOfStringLikeBasicProfileAdapter:
            JsonAdapter<Map<String, LikeBasicProfile>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            LikeBasicProfile::class.java), emptySet(), "profiles")

    override fun toString(): String = "GeneratedJsonAdapter(ArticleLikesResponse)"

    override fun fromJson(reader: JsonReader): ArticleLikesResponse {
      var uids: List<String>? = null
      var profiles: Map<String, LikeBasicProfile>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // Both fields are required and non-null: an explicit JSON null throws here, while an
          // absent key is caught when the response is built. An empty array or object is accepted.
          0 -> uids = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("uids", "uids", reader)
          1 -> profiles = mapOfStringLikeBasicProfileAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("profiles", "profiles", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // If a key appears twice, the later value has already replaced the earlier one.
      return ArticleLikesResponse(
          uids = uids ?: throw Util.missingProperty("uids", "uids", reader),
          profiles = profiles ?: throw Util.missingProperty("profiles", "profiles", reader)
      )
    }

    override fun toJson(writer: JsonWriter, value: ArticleLikesResponse?) {
      if (value == null) {
        throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("uids")
      listOfStringAdapter.toJson(writer, value.uids)
      writer.name("profiles")
      mapOfStringLikeBasicProfileAdapter.toJson(writer, value.profiles)
      writer.endObject()
    }
  }
