/*
 * Describes one requested slice of articles for a channel, read from and written to JSON through
 * Moshi.
 */
package com.renmetix.androidcore.engine.timeline

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ArticleCollectionSpec(
    val id: String,
    val channelId: String,
    val channelCategory: String,
    val sources: List<Long>,
    val max: Int,
    val offset: Int,
    val mdate: Date?
)
