package app.fcm

import app.core.CoreApplicationModel

/**
 * Background notification center synchroniser
 *
 * @param model The core application model instance
 */
class NotificationCenterSyncJob(private val model: CoreApplicationModel) {

    /**
     * Executes background sync
     */
    suspend fun run() {
        // Failures are ignored
        runCatching {
            // Only the push store is refreshed; unlike NotificationCenterJob, nothing is posted.
            val store = model.notificationCenterClient
            store.refreshNotifications(cancelExisting = false)
        }
    }
}
