/*
 * Saves a push token, then records it as a registration analytics event whose JSON carries the
 * token, creation time and time-zone offset.
 */
package app.core

import app.analytics.AnalyticsEventData
import app.fcm.FcmTokenStore
import java.util.TimeZone

class PushTokenRegistration(
  private val model: CoreApplicationModel,
  private val token: String
) {
  suspend fun register() {
    model.pushNotificationsTokenRepository.setToken(token)
    // The tz value is the default zone's current offset in minutes with the sign flipped, so UTC+2
    // gives 7200000 / 60000 = 120, written as -120.
    model.coreAnalytics.addChange(
      AnalyticsEventData(
        0L, """
          {
            "cdate": ${System.currentTimeMillis()},
            "tz": ${-1 * (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000)},
            "deployType": "production",
            "online": "{online}",
            "msgtype": "registration",
            "extra" : {
              "device_token": "$token"
            }
          }
        """.trimIndent()
      ), true
    )
  }
}
