/*
 * Moshi-generated JSON body for a search request: only query is required, while sourceList and
 * tagList default to 1 and rows to 24.
 */
package com.renmetix.androidcore.engine.search.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRequestBody(

    val sourceList: Int = 1,

    val tagList: Int = 1,

    // search query string
    val query: String,

    // maximum number of result rows
    val rows: Int = 24

) {
    /**
     * Debug text labels fields sourcelist, taglist and q, unlike the property names.
     */
    override fun toString(): String =
            "SearchRequestBody(" +
                    "sourcelist=$sourceList, " +
                    "taglist=$tagList, " +
                    "q=$query, " +
                    "rows=$rows)"
}
