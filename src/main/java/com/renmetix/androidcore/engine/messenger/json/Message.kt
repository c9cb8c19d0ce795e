/*
 * Holds one message; id, cdate, status and type must be present and non-null, while the other five
 * fields may be null.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Message(
  val id: String,
  val conversation: String?,
  val from: String?,
  val cdate: Date,
  val message: String?,
  val status: Boolean,
  val type: String,
  val meta: String?,
  val attachments: List<Map<String, Any>>?
)
