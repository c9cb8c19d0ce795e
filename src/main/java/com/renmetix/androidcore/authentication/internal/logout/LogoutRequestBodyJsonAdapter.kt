/*
 * Converts LogoutRequestBody to and from a JSON object with one redirectUrl field. fromJson walks
 * the object's names and matches each against the prepared options. A matched value is read
 * through a Moshi String adapter, and the method fails if the field never appeared. toJson writes
 * that same single field back.
 */
package com.renmetix.androidcore.authentication.internal.logout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogoutRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LogoutRequestBody>() {
  /**
   * Index 0 from selectName means redirectUrl; unknown names yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("redirectUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "redirectUrl")

  public override fun fromJson(reader: JsonReader): LogoutRequestBody {
    var redirectUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws rather than leaving the field unset, and a repeated key
        // overwrites the earlier value.
        0 -> redirectUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirectUrl",
            "redirectUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The field can still be null here only when the key was absent, and that case throws a
    // missing-property error.
    return LogoutRequestBody(
        redirectUrl = redirectUrl ?: throw Util.missingProperty("redirectUrl", "redirectUrl",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LogoutRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("redirectUrl")
    stringAdapter.toJson(writer, value.redirectUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("LogoutRequestBody").append(')') }
}
