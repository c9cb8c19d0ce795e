/*
 * Reads and writes TaxonomyEntry as a JSON object with the keys label, tag and tagtype; the last
 * maps to the tagType property. All three are required strings. fromJson rejects a JSON null as
 * soon as it is read and rejects a missing key after the object ends. toJson writes the three keys
 * in that order.
 */
package com.renmetix.androidcore.engine.taxonomy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaxonomyEntryJsonAdapter(moshi: Moshi) : JsonAdapter<TaxonomyEntry>() {
   private val options: JsonReader.Options = JsonReader.Options.of("label", "tag", "tagtype")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "label")

   override fun fromJson(reader: JsonReader): TaxonomyEntry {

      reader.beginObject()

      var label: String? = null
      var tag: String? = null
      var tagType: String? = null

      while (reader.hasNext()) {
         // The indices follow options: 0 is label, 1 is tag and 2 is tagtype. Any other name
         // returns -1, and both its name and value are skipped. A repeated key keeps its last
         // value.
         when (reader.selectName(this.options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               label = this.stringAdapter.fromJson(reader)
               if (label == null) {
                  throw Util.unexpectedNull("label", "label", reader)
               }
            }
            1 -> {
               tag = this.stringAdapter.fromJson(reader)
               if (tag == null) {
                  throw Util.unexpectedNull("tag", "tag", reader)
               }
            }
            2 -> {
               tagType = this.stringAdapter.fromJson(reader)
               if (tagType == null) {
                  // Errors name the Kotlin property first and the JSON key second, which is why
                  // tagType and tagtype both appear.
                  throw Util.unexpectedNull("tagType", "tagtype", reader)
               }
            }
         }
      }

      reader.endObject()

      // The checks run in order, so an object that lacks both label and tag reports only label.
      if (label == null) throw Util.missingProperty("label", "label", reader)
      if (tag == null) throw Util.missingProperty("tag", "tag", reader)
      if (tagType == null) throw Util.missingProperty("tagType", "tagtype", reader)

      return TaxonomyEntry(label, tag, tagType)
   }

   override fun toJson(writer: JsonWriter, value: TaxonomyEntry?) {
      if (value == null) {
         throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("label")
      this.stringAdapter.toJson(writer, value.label)
      writer.name("tag")
      this.stringAdapter.toJson(writer, value.tag)
      writer.name("tagtype")
      this.stringAdapter.toJson(writer, value.tagType)
      writer.endObject()
   }

   override fun toString(): String {
      return "GeneratedJsonAdapter(TaxonomyEntry)"
   }
}
