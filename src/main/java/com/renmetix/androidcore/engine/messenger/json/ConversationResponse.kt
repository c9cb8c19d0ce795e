/*
 * Wraps a single required Conversation under the key conversation.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConversationResponse(val conversation: Conversation)
