/*
 * Moshi-mapped token response; only token is required, every other field may be null or absent.
 */
package com.renmetix.androidcore.authentication.internal.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenResponse(
    val token: String,
    val apiKey: String?,
    val magazine: String?,
    val loginURL: String?,
    val platform: String?
)
