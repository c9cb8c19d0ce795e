/*
 * Retrofit interface for the "notifications" endpoint: a suspending GET returns the center
 * response and a suspending DELETE removes all notifications.
 */
package app.notifications.center

import com.renmetix.androidcore.engine.notifications.content.json.NotificationCenterResponse

import retrofit2.http.DELETE
import retrofit2.http.GET

/**
 * Service that fetches and deletes notifications.
 */

interface NotificationCenterService {

  @GET("notifications")
  suspend fun fetchNotifications(): NotificationCenterResponse

  @DELETE("notifications")
  suspend fun deleteAllNotifications(): String

}
