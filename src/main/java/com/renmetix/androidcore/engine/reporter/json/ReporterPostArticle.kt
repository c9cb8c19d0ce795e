/*
 * Moshi model of an article to post; only author is required, contentType defaults to plain, and
 * the other fields default to null.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReporterPostArticle(
    val title: String? = null,
    val content: String? = null,
    val contentType : String = "plain",
    val author: String,
    val meta: String? = null,
    val media: String? = null
)
