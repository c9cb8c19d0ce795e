/*
 * Holds a conversation's nullable name and image; ConversationPropertiesJsonAdapter converts it to
 * and from JSON.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationProperties(
        val name: String?,
        @SerializeNulls val image: String?)
