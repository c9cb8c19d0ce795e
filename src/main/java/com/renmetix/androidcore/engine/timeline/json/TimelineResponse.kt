/*
 * Data holder for a timeline response's list of article collections.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimelineResponse(
    val collections: List<ArticleCollection>
)
