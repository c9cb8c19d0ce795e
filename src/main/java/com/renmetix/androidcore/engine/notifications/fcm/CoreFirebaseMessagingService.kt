/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging and routes each message
 * by its "tag" data entry. For "chat" messages, the "data" JSON string is parsed and the nested
 * chatData map is handed to MessengerNotificationJob on an IO coroutine. A "notificationcenter"
 * message starts NotificationCenterJob when the application reports an active session, and
 * NotificationCenterSyncJob on the app model's scope otherwise. Any other tag, or none, shows a
 * plain system notification built from "message" and "title". Notification ids and the latest
 * token live in the companion object, so every instance shares them.
 */
package com.renmetix.androidcore.engine.notifications.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.fcm.MessengerNotificationJob
import app.fcm.NotificationCenterJob
import app.fcm.NotificationCenterSyncJob
import app.json.JsonSerializer
import app.json.getJsonAt
import app.json.mapType
import app.network.RetrofitServiceFactory
import app.notifications.center.NotificationCenterClient
import app.article.timeline.TimelineClient
import app.ui.AppUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.CoreApplication
import com.ortec.sciencrew.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class CoreFirebaseMessagingService : FirebaseMessagingService() {

    companion object{
        /**
         * Starting value for the shared counter, so the first default notification in a process
         * gets id 0.
         */
        const val baseId = 0

        /** Shared by every instance, so ids keep counting across service instances in a process. */
        private val sharedNotificationIdCounter = AtomicInteger(baseId)

        /** One token topic for every instance: the platform's service posts, CoreActivity's instance observes. */
        private val latestToken = MutableLiveData<String>()
    }
    /**
     * Each shown notification takes the next id, so it does not replace an earlier one. A new
     * service instance continues from the shared counter.
     */
    val notificationIdCounter = sharedNotificationIdCounter

    /**
     * This points at the shared LiveData. Posting to it reaches every observer, but reassigning
     * the var changes only this instance.
     */
    var tokenData : MutableLiveData<String> = latestToken

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.data.isNotEmpty()
        // A message without a "tag" key gives null, which falls to the else branch like any
        // unknown tag.
        val tag = if(remoteMessage.data.containsKey("tag")) remoteMessage.data["tag"] else null
        when(tag){
            "chat" -> {
                if(remoteMessage.data.containsKey("data")) {
                    // The "data" value is itself a JSON string decoded into a map, and chatData
                    // must then cast to a Map. A null at any step of this chain falls through to
                    // the error log below.
                    remoteMessage.data["data"]?.let {json ->
                        JsonSerializer.moshi.adapter<Map<String, Any>>(mapType).fromJson(json)?.let {rawMap ->
                            rawMap.getJsonAt("chatData").castTo(Map::class.java, true)?.let {chatMap ->
                                CoroutineScope(Dispatchers.IO + Job()).launch {
                                    @Suppress("UNCHECKED_CAST")
                                    MessengerNotificationJob(this@CoreFirebaseMessagingService, chatMap as Map<String, Any>).run()
                                }
                                // Returning here skips the error log, which is reached only when
                                // the key is missing, parsing gives null or the cast fails.
                                return
                            }
                        }
                    }
                }
                Log.e("FCMMessagingService", "message has chat tag but no chatData found")
            }
            "notificationcenter" ->{
                // Only the presence of "message" is checked here; its value is not read in this
                // branch.
                if(remoteMessage.data.containsKey("message")) {
                    if ((application as CoreApplication).sessionActive) {
                        // With an active session, a new network service and new clients are built
                        // for this one message from the app's shared components.
                        RetrofitServiceFactory.createService(
                                AppUtils.getComponents(this).accessTokenRepository,
                                AppUtils.getComponents(this).authenticationClient,
                                AppUtils.getComponents(this).platformParamsInjector,
                                null,
                                false).let {
                            val components = AppUtils.getComponents(this)
                            val client = TimelineClient(components.appPreferencesRepository, it, components.database, components.remoteConfigClient, components.confClient, components.userProfileRepository)
                            val notificationCenter = NotificationCenterClient(it, components.database, client, components.analytics, applicationContext)
                            // GlobalScope ties the job to no lifecycle, so it outlives this call
                            // and this service instance.
                            GlobalScope.launch {
                                NotificationCenterJob(notificationCenter, this@CoreFirebaseMessagingService, remoteMessage).run()
                            }
                        }
                    } else {
                        val viewModel = AppUtils.getComponents(this).appModel
                        // The sync runs in the app model's scope and context, so it is cancelled
                        // if that scope is cleared.
                        viewModel.viewModelScope.launch(viewModel.viewModelScope.coroutineContext) {
                            NotificationCenterSyncJob(viewModel).run()
                        }
                    }
                    // Both session paths return here, so the error log below runs only when
                    // "message" is missing.
                    return
                }
                Log.e("FCMMessagingService", "message has notificationCenter tag but no data found")
            }
            else -> {
                if(remoteMessage.data.containsKey("message")) {
                    // A key that is present with a null value shows nothing and, unlike a missing
                    // key, logs no error.
                    if (remoteMessage.data["message"] == null) {
                        return
                    }
                    val message = remoteMessage.data["message"]
                    val title = remoteMessage.data["title"]
                    val intent = Intent(this, CoreActivity::class.java)
                    // NEW_TASK allows starting the activity from a service context, and CLEAR_TOP
                    // clears activities above an existing CoreActivity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("pushNotificationTag", "default")
                    // The whole RemoteMessage goes along as a Parcelable extra, so the opened
                    // activity can read the full payload.
                    intent.putExtra("pushNotificationPayload", remoteMessage)
                    // One number serves as both the request code and the notification id. Distinct
                    // request codes keep one notification's pending intent from being reused for
                    // another. For example, with the counter at 3, this message uses 3 and the
                    // next gets 4.
                    val notificationId = notificationIdCounter.getAndIncrement()
                    // ONE_SHOT lets the intent fire once. IMMUTABLE stops receivers from altering
                    // it and is required when targeting Android 12 or later.
                    val pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                    val channelId = getString(R.string.default_notification_channel_id)
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val notificationBuilder = NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notificationicon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // Notification channels exist only from Android 8.0, and creating a channel
                    // whose id already exists does not add a duplicate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channelTitle = applicationContext.getString(R.string.default_notification_channel_title)
                        val channel = NotificationChannel(
                            channelId,
                            channelTitle,
                            NotificationManager.IMPORTANCE_DEFAULT)
                        channel.setShowBadge(true)
                        notificationManager.createNotificationChannel(channel)
                    }

                    // Because the ids only grow, each default push stays a separate entry instead
                    // of replacing the previous one.
                    notificationManager.notify(notificationId, notificationBuilder.build())
                    return
                }
                Log.e("FCMMessagingService", "notification contains no message")
            }
        }
    }

    override fun onNewToken(newToken: String) {
        Log.d("FCMMessagingService", "Refreshed token")
        // The token is posted only when it differs from the value already held, so observers are
        // not told twice about the same token.
        if(newToken != tokenData.value){
            AppUtils.postOrSetValue(tokenData, newToken)
        }
    }

}
