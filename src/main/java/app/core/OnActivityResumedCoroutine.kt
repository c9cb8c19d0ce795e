/*
 * Reopens the messenger socket when the user is signed in, then records an "appstart" analytics
 * event. The event carries the screen size, device model and OS release, plus the app instance ID
 * when an analytics object exists. The event map is turned into JSON and queued through
 * coreAnalytics.addChange with id 0.
 */
package app.core

import android.os.Build
import app.analytics.AnalyticsEventData
import app.ui.AppUtils
import com.google.android.gms.tasks.Tasks
import java.util.TimeZone

suspend fun CoreApplicationModel.onActivityResumed(screenWidth: Int, screenHeight: Int) {
    val model = this
    // Back in the foreground, new messages come over the socket again.
    model.openMessengerSocketIfSignedIn()
    val device = mutableMapOf<String, Any?>(
        "screenWidth" to screenWidth,
        "screenHeight" to screenHeight,
        "model" to Build.MODEL,
        "os" to "android " + Build.VERSION.RELEASE,
    )

    model.analytics?.let { analytics ->
        val appInstanceId: String? = Tasks.await(analytics.appInstanceId)
        // Tasks.await blocks until the ID task finishes. A null ID leaves the key out of the
        // device map.
        if (appInstanceId != null) {
            device["firebaseAppInstanceID"] = appInstanceId
        }
    }

    val extra = mapOf(
        "device" to device,
    )
    // tz is the UTC offset in minutes with its sign flipped: UTC+2 gives -120.
    val json = AppUtils.toJson(
        mapOf(
            "cdate" to System.currentTimeMillis(),
            "tz" to TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1,
            "deployType" to "production",
            "msgtype" to "event",
            "online" to "{online}",
            "type" to "appstart",
            "extra" to extra,
        )
    )!!
    model.coreAnalytics.addChange(AnalyticsEventData(0L, json))
}
