package app.core

import app.analytics.AnalyticsEventData
import java.util.Date
import java.util.TimeZone

/**
 * msg is the time since lastStartDate in milliseconds. tz is the UTC offset in minutes with its
 * sign flipped, so UTC+2 gives -120.
 */
suspend fun CoreApplicationModel.onActivityPaused(lastStartDate: Date) {
    val model = this
    // In the background the socket is closed; new messages come by push.
    if (model.messengerClientCreated) {
        model.messengerClient.closeSocketConnection()
    }

    val body = "\n      \"type\": \"appclose\",\n       \"msg\": ${System.currentTimeMillis() - lastStartDate.time}\n    "
        .trimIndent()
    // The event JSON is assembled by hand; "{online}" is kept as a literal placeholder
    val json = ("\n  {\n    \"cdate\": ${System.currentTimeMillis()}" +
            ",\n    \"tz\": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1}" +
            ",\n    \"deployType\": \"production\",\n    \"msgtype\": \"event\",\n    \"online\": \"{online}\",\n" +
            body.prependIndent("    ") + "\n  }\n").trimIndent()
    model.coreAnalytics.addChange(AnalyticsEventData(0L, json))

    model.lastSyncDate = null
}
