/*
 * Pairs a list of ArticleCollectionSpec with a lang string; @JsonClass gives it a Moshi adapter
 * for its JSON form.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonClass
import com.renmetix.androidcore.engine.timeline.ArticleCollectionSpec

@JsonClass(generateAdapter = true)
class TimelineRequestBody(
    val articleCollectionSpecs: List<ArticleCollectionSpec>,
    val lang: String,
)
