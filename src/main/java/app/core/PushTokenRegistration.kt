package app.core

import app.analytics.AnalyticsEventData
import app.fcm.FcmTokenStore
import java.util.TimeZone

class PushTokenRegistration(
  private val model: CoreApplicationModel,
  private val token: String
) {
  suspend fun register() {
    // The token is stored before the upload, so it stays stored even if the upload throws.
    FcmTokenStore.store(model.pushTokenRepository, token)
    model.inboxEvents.upload(
      AnalyticsEventData(
        payload = """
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
      )
    )
  }
}
