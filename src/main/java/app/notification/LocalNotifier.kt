/*
 * Builds Android notifications from LocalNotification values on a single app channel, posts them
 * and cancels them by id. buildNotification makes sure the channel exists on API 26 and later. It
 * then applies low priority, the icon, the title and the message as expanded big text, plus an
 * optional content intent, sound and progress bar. The show method builds the notification, picks
 * an id and posts it, returning that id so that cancel can remove the notification later.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ortec.sciencrew.R
import java.util.UUID

class LocalNotifier(private val context: Context) {
    /**
     * Lazy, so the system service is looked up on first use rather than at construction.
     */
    val notificationManager: NotificationManager by lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * The same id is used for the channel and the builder, so notifications always land on the
     * channel created below.
     */
    private val channelId = context.getString(R.string.local_notification_channel_id)

    /**
     * Build the android [Notification] from a [LocalNotification]
     */
    fun buildNotification(notification: LocalNotification): Notification {
        // Create notification channel if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelDescription = "App notifications"
            val channelImportance = NotificationManager.IMPORTANCE_LOW
            val defaultChannel = NotificationChannel(channelId, channelDescription, channelImportance).apply {
                setShowBadge(false)
            }
            // This runs on every build. Re-creating a channel with an existing id does not reset
            // an importance level the user has changed.
            notificationManager.createNotificationChannel(defaultChannel)
        }

        // Build the notification
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
        // Low priority plays the role of channel importance on devices older than API 26.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW)
        notificationBuilder.setSmallIcon(R.drawable.notificationicon)
        notificationBuilder.setContentTitle(notification.title)
        notificationBuilder.setContentText(notification.message)

        // The collapsed view shows the content text on one line, and the big-text style shows the
        // full message when expanded.
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(notification.message)
        notificationBuilder.setStyle(bigTextStyle)

        notificationBuilder.setAutoCancel(true)
        val contentIntent = notification.contentIntent
        if (contentIntent != null) {
            notificationBuilder.setContentIntent(contentIntent)
        }
        if (notification.playSound) {
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        if (notification.showProgress) {
            val progress = notification.progress
            // Progress is on a 0 to 100 scale, so a progress of 40 draws the bar 40% full. Passing
            // false makes the bar determinate.
            notificationBuilder.setProgress(100, progress, false)
        }

        return notificationBuilder.build()
    }

    /**
     * Show local notification as outlined by input parameters
     *
     * @param notification Pointer to notification
     */
    fun show(notification: LocalNotification): Int {
        // Build the notification and display it
        val androidNotification = buildNotification(notification)
        // Without a supplied id, a random UUID's hash is used. The caller must keep the returned
        // id to cancel the notification, and an id that repeats replaces the notification already
        // showing under it.
        val id = notification.notificationId ?: UUID.randomUUID().hashCode()
        notificationManager.notify(id, androidNotification)

        return id
    }

    /**
     * Cancel a previously created notification
     *
     * @param id ID of the notification to be cancelled
     */
    fun cancel(id: Int) {
        notificationManager.cancel(id)
    }
}
