/*
 * Wraps a list of ArticleDetailResponse under the single JSON key articles.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticlesByIdResponse(
    val articles: List<ArticleDetailResponse>,
)
