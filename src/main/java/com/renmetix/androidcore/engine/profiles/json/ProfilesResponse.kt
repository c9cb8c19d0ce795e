/*
 * Moshi model for a profiles reply; every field is nullable, so an absent or null JSON key becomes
 * null.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfilesResponse(
    val deleted: List<String>?,
    val modificationDate: Long?,
    val now: Long?,
    val profiles: List<Profile>?,
    val profilesHash: String?
)
