/*
 * Top-level notification-center payload: a required list of entries and an optional id of the last
 * acknowledged entry.
 */
package com.renmetix.androidcore.engine.notifications.content.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationCenterResponse(val notifications: List<ContentNotification>,
                                      val lastAcknowledgedId: Long?)
