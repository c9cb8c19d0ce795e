/*
 * Holds a message text with optional meta and attachments, which default to null when omitted.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewMessageBody(
  val message: String,
  val meta: String? = null,
  val attachments: List<Map<String, Any>>? = null
)
