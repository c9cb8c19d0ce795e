/*
 * Retrofit endpoint that posts to fetch connection notifications as a raw map.
 */
package app.messenger

import retrofit2.http.POST

interface NotificationApi {
  @POST("notifications/connection")
  suspend fun getConnectionNotifications(): Map<String, Any>
}
