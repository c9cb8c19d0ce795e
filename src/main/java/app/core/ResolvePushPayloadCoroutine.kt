/*
 * Records a "push_clicked" analytics event when a push message is opened. It builds the JSON by
 * hand with the same envelope fields as the other events and queues it via
 * coreAnalytics.addChange.
 */
package app.core

import app.analytics.AnalyticsEventData
import com.google.firebase.messaging.RemoteMessage
import java.util.TimeZone

suspend fun CoreApplicationModel.resolvePushPayload(remoteMessage: RemoteMessage) {
    val model = this

    // Any exception while building or queuing the event is caught and dropped.
    runCatching {
        // A null messageId falls back to "1"; msg is quoted, so it is a JSON string.
        val body = "\n      \"type\": \"push_clicked\",\n       \"msg\": \"${remoteMessage.messageId ?: "1"}\"\n    "
            .trimIndent()
        val json = ("\n  {\n    \"cdate\": ${System.currentTimeMillis()}" +
                ",\n    \"tz\": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1}" +
                ",\n    \"deployType\": \"production\",\n    \"msgtype\": \"event\",\n    \"online\": \"{online}\",\n" +
                body.prependIndent("    ") + "\n  }\n").trimIndent()
        model.coreAnalytics.addChange(AnalyticsEventData(0L, json))
    }
}
