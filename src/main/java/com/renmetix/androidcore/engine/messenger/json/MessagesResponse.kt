/*
 * Holds the list of messages found under a required messages key.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagesResponse(
  val messages: List<Message>
)
