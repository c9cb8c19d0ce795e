/*
 * Turns the FCM packet's "message" entry into a Message, stores it through a messenger client and,
 * while a session is active, shows a chat notification for it. The run method first parses the
 * entry into a map, then normalises it with AppUtils.toJsonMap, and finally deserializes it with
 * Moshi. Which client stores the message depends on CoreApplication.sessionActive.
 */
package app.fcm

import android.util.Log
import com.renmetix.androidcore.CoreApplication
import app.network.RetrofitServiceFactory
import app.messenger.MessengerClient
import com.renmetix.androidcore.engine.messenger.json.Message
import app.messenger.notifications.MessengerNotificationsManager
import app.json.JsonSerializer
import app.json.getJsonAt
import app.ui.AppUtils
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService

/**
 * A job to process an incoming messenger notification
 *
 * @param service The 'parent' service
 * @param data FCM data packet
 */
internal class MessengerNotificationJob(
        private val service: CoreFirebaseMessagingService,
        private val data: Map<String, Any>) {


    /**
     * Each parsing step that yields null ends the job silently, with nothing stored or shown. Only
     * deserialization and the steps after it sit inside the try block.
     */
    suspend fun run() {
        // Get application components for accessing required dependencies
        val componentProvider = AppUtils.getComponents(service.applicationContext)

        // fetch incoming message state
        val messageStatePair = data.getJsonAt("message") // From the notification payload
        val messageStateMap = messageStatePair.parseAs(Map::class.java, true)
                ?: return

        val messageState = AppUtils.toJsonMap(messageStateMap) ?: return

        // De-serialize notification into a message instance
        try {
            val message = JsonSerializer.moshi.adapter(Message::class.java).fromJson(messageState) ?: return
            val application = (service.application as CoreApplication)
            // An active session gets a new client on a Retrofit service built with retryAuth =
            // false. Otherwise the shared client from the app model is used.
            val client = if (application.sessionActive) {
                val retrofitService = RetrofitServiceFactory.createService(
                        componentProvider.accessTokenRepository,
                        componentProvider.authenticationClient,
                        componentProvider.platformParamsInjector,
                        retryAuth = false)
                MessengerClient(componentProvider.appPreferencesRepository, retrofitService, componentProvider.database)
            } else {
                componentProvider.appModel.messengerClient
            }
            client.storeIncomingMessage(message)

            // The message is stored in both branches, but a chat notification is shown only for an
            // active session.
            if (application.sessionActive) {
                // Publish a chat notification for the message
                val notificationsManager = MessengerNotificationsManager(service.applicationContext)
                notificationsManager.showChatNotification(message, data, null)
            }
        } catch (e: Throwable) {
            // Catching Throwable means a failure while storing or notifying is logged here and not
            // rethrown to the service.
            Log.e("FCMMessagingService", "Error handling chat message", e)
        }
    }
}
