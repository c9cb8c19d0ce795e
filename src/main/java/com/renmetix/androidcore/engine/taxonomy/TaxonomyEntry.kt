/*
 * An entry of label, tag and tag type; the tagType property is read from and written to the JSON
 * key "tagtype".
 */
package com.renmetix.androidcore.engine.taxonomy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxonomyEntry(@JvmField val label: String, @JvmField val tag: String, @Json(name = "tagtype") @JvmField val tagType: String)
