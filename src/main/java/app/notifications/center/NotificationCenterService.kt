package app.notifications.center

import com.renmetix.androidcore.engine.notifications.content.json.NotificationCenterResponse

import f0.h0.b
import f0.h0.f

/**
 * Service that fetches and deletes notifications.
 */

interface NotificationCenterService {

  /**
   * Both calls share the same relative path and differ only in their annotation.
   */
  @f("notifications")
  suspend fun fetchNotifications(): NotificationCenterResponse

  @b("notifications")
  suspend fun deleteAllNotifications(): String

}
