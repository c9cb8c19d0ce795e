/*
 * Moshi-mapped article record where every field except id is optional. Read-only aliases expose
 * cdate, mdate and descr under longer names, and hasPlayableMedia inspects the parsed media
 * string.
 */
package com.renmetix.androidcore.engine.timeline.json

import app.article.block.Dimensioned
import app.article.block.MediaItem
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Article
    (
    val id: String,
    val cdate: Date?,
    val mdate: Date?,
    val sources: List<Long>? = null,
    val author: String? = null,
    val authorUid: String? = null,
    val title: String? = null,
    val link: String? = null,
    val descr: String? = null,
    val media: String? = null,
    val content: String? = null,
    val meta: String? = null,
    val tags: List<String>? = null,
    val numLikes: Int? = null,
    val numComments: Int? = null,
    val liked: Boolean? = null,
    val intro: String? = null,
    val contentSpecTag: String? = null,
) {

    val createdDate: Date? get() = cdate
    val modifiedDate: Date? get() = mdate
    val description: String? get() = descr

    // Returns false before parsing when media is null. Parsing converts id to Long, so a
    // non-numeric id makes toLong throw NumberFormatException.
    fun hasPlayableMedia(): Boolean {
        (this.media ?: return false).let {mediaStr ->
            MediaItem.parse(mediaStr, this.id.toLong()).let {
                when {
                    // True when any parsed item is Dimensioned; an empty parse result gives false.
                    it.isNotEmpty() -> return it.any { item -> item is Dimensioned }
                    else -> return false //no media
                }
            }
        }
    }
}
