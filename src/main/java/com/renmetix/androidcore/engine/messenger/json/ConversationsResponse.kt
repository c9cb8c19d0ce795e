package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

/**
 * conversations must be present and non-null; an empty list is accepted.
 */
@JsonClass(generateAdapter = true)
data class ConversationsResponse(val conversations: List<Conversation>)
