/*
 * A parsed likes response: a list of uids and basic profiles in a string-keyed map.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleLikesResponse(
    val uids: List<String>,
    val profiles: Map<String, LikeBasicProfile>,
)
