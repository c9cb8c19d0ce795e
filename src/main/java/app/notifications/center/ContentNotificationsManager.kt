/*
 * Builds and posts one grouped content notification from a push message, using either the first
 * stored notification in the local database with a per-type item count, or a JSON notification
 * carried in the message data. The parsed notification picks the text, the tap target URL and the
 * channel. Comment notifications use their own channel with default importance and sound, and get
 * a circular profile image when there is a single item. Each notification id is the hash code of
 * its channel id, which lets cancelNotifications remove them by the same hashes.
 */
package app.notifications.center

import app.author.NotificationType
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import app.article2.Notification2
import app.json.JsonSerializer
import app.author.NewCommentNotification
import app.ui.AppUtils
import com.bumptech.glide.Glide
import com.google.firebase.messaging.RemoteMessage
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.engine.notifications.content.json.ContentNotification
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.core.app.NotificationCompat

class ContentNotificationsManager(
  private val context: Context) {

  // region - Functions

  fun cancelNotifications() {
    // Any failure here is only logged, so cancelling never throws to the caller.
    try {
      val notificationManagerCompat = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

      // Notification posted under a fixed id
      notificationManagerCompat.cancel(-1384138496)
      // These ids match the channel id hash used by notify at the end of showContentNotification,
      // so each call removes whatever that method posted on the channel.
      notificationManagerCompat.cancel(context.getString(R.string.comments_notification_channel_id).hashCode())
      notificationManagerCompat.cancel(context.getString(R.string.notification_center_channel_id).hashCode())

    } catch (e: Throwable) {
      Log.w("NotificationsManager", "Error cancelling notification center notifications", e)
    }
  }

  suspend fun showContentNotification(message: RemoteMessage, fromDatabase: Boolean) {
    val db = AppUtils.getComponents(context).database

    // Yields null when the table has no first item. NEW_ARTICLE items are counted by channel id,
    // NEW_COMMENT_REPLY items by article id and NEW_COMMENT items by article group, and any other
    // type counts as 1.
    val firstDbItemInfo = if (fromDatabase) { // Get the notification data from db
      withContext(Dispatchers.IO) {
        db.notificationDao().getFirstItem()?.let { notification ->
          val count = when (notification.type) {
            NotificationType.NEW_ARTICLE -> {
              db.notificationDao().countItemsByIds(listOf(notification.channelId!!))
            }
            NotificationType.NEW_COMMENT_REPLY -> {
              db.notificationDao().countItems(notification.articleId!!)
            }
            NotificationType.NEW_COMMENT -> {
              db.notificationDao().countItemsForGroup(notification.articleId!!)
            }
            else -> 1
          }

          Pair(notification, count)
        }
      }
    } else { // Get the notification data from the supplied message
      // The payload path always counts 1; a missing "latestNotification" key gives a pair with a
      // null notification.
      val latestNotification = message.data["latestNotification"] as String?
      val latestNotif = latestNotification
        ?.let { JsonSerializer.getMoshi().adapter(ContentNotification::class.java).fromJson(it) }
        ?.let { contentNotification: ContentNotification -> Notification2.create(contentNotification) }

      Pair(latestNotif, 1)
    }

    // With no notification found, typedNotification is null and count falls back to 1, so only the
    // payload title and message are shown.
    val typedNotification = firstDbItemInfo?.first
      ?.let { it.toTypedNotification() }
    val count = firstDbItemInfo?.second ?: 1

    // Decides the channel id, the channel name and the importance below.
    val isComment = typedNotification is NewCommentNotification

    // Text for the group of notifications; the message from the payload is used when there is none.
    var defaultText: String? = null
    val remoteConfig = AppUtils.getComponents(context).remoteConfigClient.remoteConfig
    // Group text is built only when remote config is loaded and a typed notification exists; a
    // null result keeps the payload message.
    if (remoteConfig != null) {
      val stringCreator = remoteConfig.createLocalization()
      if (typedNotification != null) {
        typedNotification.getTextForGroup(db, stringCreator, count)?.let {
          defaultText = it
        }
      }
    }

    val textTitle = message.data["title"]
    val textContent = defaultText ?: message.data["message"]
    var badgeCount = message.data["badge"]

    // Create an explicit intent for an Activity in your app
    val intent = Intent(context, CoreActivity::class.java)
    // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    intent.putExtra("pushNotificationTag", "notificationcenter")
    intent.putExtra("pushNotificationPayload", message)
    // The URL depends on the count and is added as an extra only when non-null.
    val url = typedNotification?.getContentUrl(count)
    if (url != null) { intent.putExtra("contentNotificationUrl", url) }

    // Request code 0 is the same for every post, so FLAG_UPDATE_CURRENT gives the reused intent
    // this post's extras; FLAG_ONE_SHOT lets the intent fire only once.
    val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    val channelId = if (isComment) {
      context.getString(R.string.comments_notification_channel_id)
    } else {
      context.getString(R.string.notification_center_channel_id)
    }

    var builder = NotificationCompat.Builder(context, channelId)
    builder.setSmallIcon(R.drawable.notificationicon)
    builder.setContentTitle(textTitle)
    builder.setContentText(textContent)
    val style = NotificationCompat.BigTextStyle()
    style.bigText(textContent)
    builder.setStyle(style)
    builder.setAutoCancel(true)
    builder.setContentIntent(pendingIntent)
    // The payload's badge string is parsed to set the notification number.
    if (badgeCount != null) { builder.setNumber(badgeCount.toInt()) }

    if (typedNotification is NewCommentNotification) {
      builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

      // A profile image is shown only for a single comment; futureTarget.get() blocks until Glide
      // finishes, and a load failure is logged while the notification is still posted without the
      // icon.
      if (count == 1) {
        val imageUrl: String? = typedNotification.profileImageUrl
        if (imageUrl != null) {
          try {
            val futureTarget = Glide.with(context).asBitmap().load(imageUrl).circleCrop().submit()
            val bitmap = futureTarget.get() as Bitmap
            builder.setLargeIcon(bitmap)
          } catch (error: Throwable) {
            Log.e("NotificationsManager", "Error loading image for notification")
          }
        }
      }
    }

    with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
      // From API version 26, a NotificationChannel is required
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name: CharSequence = if (isComment) {
          context.getString(R.string.comments_notification_channel_title)
        } else {
          context.getString(R.string.notification_center_notification_channel_title)
        }
        // Re-creating a channel whose id already exists does not change the importance it was
        // first given, so a change here only affects new installs.
        @SuppressLint("WrongConstant") val notificationChannel = NotificationChannel(channelId, name,
          if (isComment) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_MIN
          )
        notificationChannel.setShowBadge(true)
        createNotificationChannel(notificationChannel)
      }

      // The notification id is derived from the channel id
      notify(channelId.hashCode(), builder.build())
    }
  }
}
