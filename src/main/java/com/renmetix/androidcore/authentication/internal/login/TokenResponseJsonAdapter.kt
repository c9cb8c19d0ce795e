/*
 * Converts TokenResponse to and from a JSON object keyed by its property names. fromJson reads the
 * object once into nullable locals, skipping unknown keys, then builds the data class. Only token
 * is enforced: an explicit null throws unexpectedNull and an absent key throws missingProperty.
 * toJson writes all five keys in declaration order.
 */
package com.renmetix.androidcore.authentication.internal.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TokenResponse>() {
  /**
   * Key order sets the indices 0 to 4 matched in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "apiKey", "magazine",
      "loginURL", "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * Shared by apiKey, magazine, loginURL and platform, all of which accept null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "apiKey")

  override fun toString(): String = "GeneratedJsonAdapter(TokenResponse)"

  override fun fromJson(reader: JsonReader): TokenResponse? {
    var token: String? = null
    var apiKey: String? = null
    var magazine: String? = null
    var loginURL: String? = null
    var platform: String? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value; the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> apiKey = nullableStringAdapter.fromJson(reader)
        2 -> magazine = nullableStringAdapter.fromJson(reader)
        3 -> loginURL = nullableStringAdapter.fromJson(reader)
        4 -> platform = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped whole, so new response fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // token is checked only after the object ends, so an empty object {} throws missingProperty.
    return TokenResponse(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        apiKey = apiKey,
        magazine = magazine,
        loginURL = loginURL,
        platform = platform
    )
  }

  override fun toJson(writer: JsonWriter, value_: TokenResponse?) {
    if (value_ == null) {
      // Null input is rejected; wrap this adapter with nullSafe() to write null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("apiKey")
    nullableStringAdapter.toJson(writer, value_.apiKey)
    writer.name("magazine")
    nullableStringAdapter.toJson(writer, value_.magazine)
    writer.name("loginURL")
    nullableStringAdapter.toJson(writer, value_.loginURL)
    writer.name("platform")
    nullableStringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
