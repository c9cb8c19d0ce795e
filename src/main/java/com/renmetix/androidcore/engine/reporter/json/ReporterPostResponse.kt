/*
 * Moshi model of a post reply: a required Article and an articleId that defaults to null.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonClass
import com.renmetix.androidcore.engine.timeline.json.Article

@JsonClass(generateAdapter = true)
data class ReporterPostResponse(
    val articleId: Long? = null,
    val article: Article
)
