/*
 * Holds the single message found under a required message key.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewMessageResponse(
  val message: Message
)
