package com.renmetix.androidcore.engine.taxonomy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key for tagType is "tagtype", and all three fields are required and non-null.
 */
@JsonClass(generateAdapter = true)
data class TaxonomyEntry(val label: String, val tag: String, @Json(name = "tagtype") val tagType: String)
