/*
 * Request body carrying an action string and the list of uids it applies to.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationMembersBody (
    val action: String,
    val uids: List<String>, //	Array of uids

    )
