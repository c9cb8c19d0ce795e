package app.fcm

import com.google.firebase.messaging.RemoteMessage
import app.notifications.center.ContentNotificationsManager
import app.notifications.center.NotificationCenterClient
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService

/**
 * Refreshes notification center and posts a corresponding local push notification
 *
 * @param client The notification center client instance
 * @param service The 'parent' service
 */
class NotificationCenterJob(private val client: NotificationCenterClient,
                            private val service: CoreFirebaseMessagingService,
                            private val token: RemoteMessage) {

    /**
     * Main invocation
     */
    suspend fun run() {
        // A content notification is posted whether or not the refresh succeeds: true after a
        // successful refresh, false after any failure.
        try {
            client.refreshNotifications(cancelExisting = false)

            val itemsManager = ContentNotificationsManager(service.applicationContext)
            itemsManager.showContentNotification(token, true)

        } catch (e: Throwable) {
            // This is also reached if the first showContentNotification call throws, so posting
            // may be attempted twice.
            val itemsManager = ContentNotificationsManager(service.applicationContext)
            itemsManager.showContentNotification(token, false)
        }
    }
}
