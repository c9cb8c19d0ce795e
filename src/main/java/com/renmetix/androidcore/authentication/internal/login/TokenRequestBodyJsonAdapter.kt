/*
 * Converts TokenRequestBody to and from a JSON object with the keys grant_type, code, redirectUrl
 * and magazine. fromJson walks the object once, collecting values into nullable locals, then
 * builds the data class. A missing required key or an explicit null for one throws. toJson writes
 * the four keys in a fixed order.
 */
package com.renmetix.androidcore.authentication.internal.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TokenRequestBody>() {
  /**
   * The key order here fixes the indices 0 to 3 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("grant_type", "code",
      "redirectUrl", "magazine")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "grantType")

  /**
   * A separate adapter for the one optional field, so its null is accepted rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "magazine")

  override fun toString(): String = "GeneratedJsonAdapter(TokenRequestBody)"

  override fun fromJson(reader: JsonReader): TokenRequestBody? {
    var grantType: String? = null
    var authorizationCode: String? = null
    var redirectUrl: String? = null
    var magazine: String? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here with unexpectedNull; an absent key
          // fails later with missingProperty.
          grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
              "grant_type", reader)
        }
        1 -> {
          authorizationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "authorizationCode", "code", reader)
        }
        2 -> {
          redirectUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirectUrl",
              "redirectUrl", reader)
        }
        // magazine may be null or absent; both leave it null.
        3 -> magazine = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, name and value, so extra server fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after the whole object has been read.
    return TokenRequestBody(
        grantType = grantType ?: throw Util.missingProperty("grantType", "grant_type", reader),
        authorizationCode = authorizationCode ?: throw Util.missingProperty("authorizationCode",
            "code", reader),
        redirectUrl = redirectUrl ?: throw Util.missingProperty("redirectUrl", "redirectUrl",
            reader),
        magazine = magazine
    )
  }

  override fun toJson(writer: JsonWriter, value_: TokenRequestBody?) {
    if (value_ == null) {
      // Nullable values must go through a nullSafe() wrapper of this adapter.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grant_type")
    stringAdapter.toJson(writer, value_.grantType)
    writer.name("code")
    stringAdapter.toJson(writer, value_.authorizationCode)
    writer.name("redirectUrl")
    stringAdapter.toJson(writer, value_.redirectUrl)
    writer.name("magazine")
    nullableStringAdapter.toJson(writer, value_.magazine)
    writer.endObject()
  }
}
