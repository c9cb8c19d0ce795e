/*
 * Converts NotificationCenterResponse to and from JSON with the same scan, delegate and validate
 * pattern as the entry adapter. The list adapter is resolved from Moshi for
 * List<ContentNotification>, so each element is parsed by whatever adapter Moshi holds for
 * ContentNotification. Adapters are looked up once, in init, and reused for every call.
 */
package com.renmetix.androidcore.engine.notifications.content.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.ParameterizedType

/**
 *  Adapter for [NotificationCenterResponse].
 */
class NotificationCenterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationCenterResponse>() {
    /**
     * Index 0 is notifications and index 1 is lastAcknowledgedId, which matches the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("notifications", "lastAcknowledgedId")
    private val listOfContentNotificationAdapter: JsonAdapter<List<ContentNotification>>
    private val nullableLongAdapter: JsonAdapter<Long?>

    init {
        // A parameterized type keeps the element class, which a plain List class would lose to
        // erasure.
        val type: ParameterizedType = Types.newParameterizedType(List::class.java, ContentNotification::class.java)

        listOfContentNotificationAdapter = moshi.adapter(type, emptySet(), "notifications")
        // The boxed Long class lets a JSON null become null instead of failing.
        nullableLongAdapter = moshi.adapter(Long::class.javaObjectType, emptySet(), "lastAcknowledgedId")
    }

    /**
     * Only notifications is required. An empty array passes and gives an empty list, and
     * lastAcknowledgedId stays null when it is absent or null.
     */
    override fun fromJson(reader: JsonReader): NotificationCenterResponse {
        var notifications: List<ContentNotification>? = null
        var lastAcknowledgedId: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    notifications = listOfContentNotificationAdapter.fromJson(reader)
                    if (notifications == null) {
                        throw Util.unexpectedNull("notifications", "notifications", reader)
                    }
                }
                1 -> lastAcknowledgedId = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // A missing key fails here with missingProperty, while an explicit null has already failed
        // inside the loop with unexpectedNull.
        if (notifications == null) {
            throw Util.missingProperty("notifications", "notifications", reader)
        }

        return NotificationCenterResponse(notifications, lastAcknowledgedId)
    }

    override fun toJson(writer: JsonWriter, value: NotificationCenterResponse?) {
        // Null is rejected instead of written; wrapping the adapter with nullSafe is the route for
        // nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("notifications")
            listOfContentNotificationAdapter.toJson(writer, value.notifications)
            writer.name("lastAcknowledgedId")
            nullableLongAdapter.toJson(writer, value.lastAcknowledgedId)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NotificationCenterResponse)"
    }
}
