/*
 * Moshi-mapped collection: a required id and a required, non-null list of Article records.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleCollection(val id: String,
                             val articles: List<Article>) {

}
