/*
 * JSON comment record. The adapter reads parent_id into parentId and cdate into createdDate, and
 * parentId and meta fall back to null when absent.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Comment(
    val id: Long,
    @Json(name = "parent_id") val parentId: Long? = null,
    val uid: String?,
    val comment: String?,

    val author: String,

    @Json(name = "cdate") val createdDate: Date,

    val meta: Map<String, Any>? = null,
    val deleted: Boolean
) {
    /**
     * Prints the JSON key names parent_id and cdate rather than the property names.
     */
    override fun toString(): String {
        return "Comment(id=$id, parent_id=$parentId, uid=$uid, comment=$comment, author=$author, cdate=$createdDate, meta=$meta, deleted=$deleted)"
    }
}
