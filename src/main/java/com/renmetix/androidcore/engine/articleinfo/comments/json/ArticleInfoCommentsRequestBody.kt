/*
 * Request body holding a single required string field, req.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleInfoCommentsRequestBody(val req: String)
