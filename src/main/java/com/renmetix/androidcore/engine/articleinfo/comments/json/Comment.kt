package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * cdate is a Date, so the Moshi instance must have a Date adapter registered.
 */
@JsonClass(generateAdapter = true)
data class Comment(
    val id: Long,
    val parent_id: Long? = null,
    val uid: String?,
    val comment: String?,

    val author: String,

    val cdate: Date,

    val meta: Map<String, Any>? = null,
    val deleted: Boolean
) {
    override fun toString(): String {
        return "Comment(id=$id, parent_id=$parent_id, uid=$uid, comment=$comment, author=$author, cdate=$cdate, meta=$meta, deleted=$deleted)"
    }
}
