/*
 * Moshi model of a post request: a required article and source list, plus optional tags that
 * default to null.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReporterPostRequestBody(
   val article: ReporterPostArticle,
   val sources: List<Long>,
   val tags: List<String>? = null
)
