/*
 * Moshi-serializable request body whose sourceList defaults to 1 when omitted.
 */
package com.renmetix.androidcore.engine.article.related

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedArticlesRequestBody(
    val id: Long,
    val rows: Int,
    val sourceList: Int = 1
)
