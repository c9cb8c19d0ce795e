/*
 * Response shape for an article looked up by link. It has the same keys as Article, but sources
 * holds full SourceJson objects and must be present and non-null, no property has a default, and
 * there are no alias accessors.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonClass
import com.renmetix.androidcore.engine.conf.json.SourceJson
import java.util.Date

@JsonClass(generateAdapter = true)
data class ArticleByLinkResponse (
    val id: String,
    val cdate: Date?,
    val mdate: Date?,
    val sources: List<SourceJson> ,
    val author: String?,
    val authorUid: String?,
    val title: String?,
    val link: String?,
    val descr: String?,
    val media: String?,
    val content: String?,
    val meta: String?,
    val tags: List<String>?,
    val numLikes: Int?,
    val numComments: Int?,
    val liked: Boolean?,
    val intro: String?,
    val contentSpecTag: String?

) {
}
