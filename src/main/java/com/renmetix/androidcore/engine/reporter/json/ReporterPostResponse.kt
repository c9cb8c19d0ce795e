package com.renmetix.androidcore.engine.reporter.json

import c.n.a.JsonClass
import com.renmetix.androidcore.engine.timeline.json.Article

/**
 * article has no default, so it must be present in the response; articleId may be absent.
 */
@JsonClass(generateAdapter = true)
data class ReporterPostResponse(
    val articleId: Long? = null,
    val article: Article
)
