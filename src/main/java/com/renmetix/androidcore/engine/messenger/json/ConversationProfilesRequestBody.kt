/*
 * Request body with an optional since value and an optional list of uids.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationProfilesRequestBody(
    val since: Long?,
    val uids: List<String>?,
)
