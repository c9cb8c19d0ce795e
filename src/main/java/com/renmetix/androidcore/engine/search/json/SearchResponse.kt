/*
 * Moshi-generated JSON model of a search reply that pairs the matched articles with source
 * entries, both required non-null lists.
 */
package com.renmetix.androidcore.engine.search.json

import com.renmetix.androidcore.engine.conf.json.SourceJson
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResponse(

        val articles: List<SearchResultArticle>,

        val sources: List<SourceJson>)
{
    /**
     * Prints both lists in full, so output grows with result count.
     */
    override fun toString(): String =
            "SearchResponse(" +
                    "articles=$articles, " +
                    "sources=$sources)"
}
