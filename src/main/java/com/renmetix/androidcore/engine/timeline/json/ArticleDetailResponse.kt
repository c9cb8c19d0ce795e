/*
 * Pairs one Article with its SourceJson list; Moshi reads and writes it through
 * ArticleDetailResponseJsonAdapter.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonClass
import com.renmetix.androidcore.engine.conf.json.SourceJson

@JsonClass(generateAdapter = true)
data class ArticleDetailResponse(
    val article: Article,
    val sources: List<SourceJson>,
)
