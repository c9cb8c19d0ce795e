package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonClass

/**
 * Body of POST profiles. Every field is optional: a null one is left out of the request.
 * profilesHash asks the server to send the hash of the whole list along.
 */
@JsonClass(generateAdapter = true)
data class ProfilesRequestBody(
    val sinceDate: Long? = null,
    val groups: String? = null,
    val profilesHash: Boolean? = null,
    val newProfiles: List<String>? = null,
    val updateProfiles: List<String>? = null
)
