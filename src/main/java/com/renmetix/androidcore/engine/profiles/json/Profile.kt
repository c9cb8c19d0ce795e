package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonClass

/**
 * One profile of a ProfilesResponse: its uid and the profile itself as JSON text, which
 * ContactProfile.fromProfile parses.
 */
@JsonClass(generateAdapter = true)
data class Profile(
    val uid: String,
    val content: String?
)
