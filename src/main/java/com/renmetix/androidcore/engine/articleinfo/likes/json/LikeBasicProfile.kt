/*
 * Basic profile of a like; every field is nullable, so any may be absent.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeBasicProfile(
    val firstName: String?,
    val lastName: String?,
    val profileImageUrl: String?,
)
