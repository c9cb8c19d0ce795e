/*
 * Builds and posts an Android messaging-style notification for a chat conversation, and builds the
 * broadcast intent that its inline reply action sends. showChatNotification resolves the
 * conversation, then loads its recent messages and the current user's profile from the app's
 * database and repository. It turns the senders into Person objects, whose avatars Glide loads
 * synchronously, and adds the triggering message if it is not yet stored. It then adds a title, a
 * large icon, a tap intent and, where possible, a reply action. createReplyIntent supplies the
 * reply action's intent. The whole build runs inside one try block, so any failure only logs and
 * posts nothing.
 */
package app.messenger.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.graphics.drawable.IconCompat
import app.article2.ConversationType
import app.json.JsonSerializer
import app.json.getJsonAt
import app.json.getMapType
import app.ui.AppUtils
import com.bumptech.glide.Glide
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.engine.messenger.ReplyMessageBroadcastReceiver
import com.renmetix.androidcore.engine.messenger.json.Message
import com.ortec.sciencrew.R
import java.util.Locale

/**
 * Holds only the Context that is used for database access, Glide image loading, resources and the
 * system notification service.
 */
class MessengerNotificationsManager(val context: Context) {

    /**
     * Any one of the three arguments is enough to build a notification. The conversation id and
     * the stored history drive most of the content, and the payload is only used as a fallback for
     * the sender's name.
     */
    suspend fun showChatNotification(
        message: Message?,
        payload: Map<String, Any?>?,
        conversationId: String?
    ) {
        // With nothing to identify a message or a conversation, there is nothing to show.
        if (message == null && payload == null && conversationId == null) return
        // Every step below can throw, from image loads, JSON parsing and id parsing, and the outer
        // catch turns any such failure into a log entry.
        try {
            val core = AppUtils.getComponents(context)
            // The message's own conversation takes precedence over the passed id
            val resolvedConversationId = message?.conversation ?: conversationId
            val database = core.database
            val conversation = if (resolvedConversationId == null)
                null
            else
                database.conversationDao()
                    .getConversationById(resolvedConversationId)
            // Without a stored conversation the history stays empty, so only the passed message
            // can appear.
            val recentMessages = if (conversation == null)
                emptyList()
            else
                database.messageDao().getRecentMessages(conversation.id, RECENT_MESSAGES)
            // This reads the repository's LiveData value once. It is null if the profile has not
            // been loaded yet, and then there is no user Person, no "own" messages and no reply
            // action.
            val currentUser = core.userProfileRepository.resultLiveData.value

            // future.get() blocks until Glide delivers the circle-cropped bitmap. A failed load
            // only leaves the Person without an icon.
            val currentUserPerson = currentUser?.let { currentUser ->
                Person.Builder().apply {
                    setName(currentUser.fullName)
                    setKey(currentUser.uid)
                    val image = currentUser.profileImageUrl
                    if (image != null) {
                        try {
                            val future = Glide.with(context)
                                .asBitmap()
                                .load(image)
                                .circleCrop()
                                .submit()
                            val bitmap = future.get()
                            setIcon(IconCompat.createWithBitmap(bitmap))
                        } catch (t: Throwable) {
                            Log.e("NotificationsManager", "Error loading image for notification")
                        }
                    }
                }.build()
            }

            var conversationTitle: String? = null
            var conversationImage: String? = null
            // The current user is added first, so lookups by uid map their own messages to the
            // same Person that is later passed to the MessagingStyle.
            val participants = ArrayList<Person>().apply {
                if (currentUserPerson != null) this.add(currentUserPerson)
            }
            val mapType = getMapType()
            if (conversation != null) {
                if (conversation.type == ConversationType.GROUP) {
                    val properties = conversation.properties
                    // Group metadata is stored as a JSON string and parsed into a map, so that the
                    // name and image can be read from it.
                    val props = if (properties == null) null else {
                        JsonSerializer.getMoshi().adapter<Map<String, Any?>>(mapType).fromJson(properties)
                    }
                    if (props != null) {
                        conversationTitle = props.getJsonAt("name").getAs(String::class.java, false)
                        // If the group has no "name", the title becomes the channel members' full
                        // names joined with ", ". For example, profiles Ann and Bob give "Ann,
                        // Bob".
                        conversationTitle
                            ?: database.profileDao()
                                .findProfilesByChannel(conversation.profileCollectionId)
                                .joinToString { it.fullName.orEmpty() }.also { conversationTitle = it }

                        conversationImage = props
                            .getJsonAt("image")
                            .getAs(String::class.java, false)
                    }
                } else {
                    // For a non-group conversation, the title and image come from the first sender
                    // whose uid differs from the current user. If every recent message is the
                    // user's own, both stay null.
                    conversationTitle = recentMessages
                        .mapNotNull { it.senderProfile }
                        .firstOrNull { it.uid != currentUser?.uid }?.fullName

                    conversationImage = recentMessages
                        .mapNotNull { it.senderProfile }
                        .firstOrNull { it.uid != currentUser?.uid }?.picture
                }
            }
            // Adds one Person per distinct sender uid. Messages without a sender profile are
            // skipped, and each new Person's avatar is loaded the same blocking way.
            for (msg in recentMessages.reversed()) {
                if (participants.none { it.key == msg.senderProfile?.uid }) {
                    val profile = msg.senderProfile
                    if (profile != null) {
                        val person = Person.Builder()
                            .setKey(profile.uid)
                            .setName(profile.fullName)
                        val url = profile.picture
                        if (url != null) {
                            try {
                                val future = Glide.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .circleCrop()
                                    .submit()
                                val bitmap = future.get()
                                person.setIcon(IconCompat.createWithBitmap(bitmap))
                            } catch (t: Throwable) {
                                Log.e("NotificationsManager", "Error loading image for notification")
                            }
                        }
                        participants.add(person.build())
                    }
                }
            }

            val notificationMessages = ArrayList<NotificationCompat.MessagingStyle.Message>()
            // Messages whose sender was not matched, or that have no creation date, are left out,
            // because a styled message needs both.
            for (messageWithSender in recentMessages.reversed()) {
                val sender = participants.firstOrNull { it.key == messageWithSender.senderProfile?.uid }
                val timeMillis = messageWithSender.message.cdate?.time
                if (sender != null && timeMillis != null) {
                    notificationMessages.add(
                        NotificationCompat.MessagingStyle.Message(messageWithSender.message.message, timeMillis, sender)
                    )
                }
            }
            // The triggering message is appended only when the stored history lacks its id, for
            // example when it arrived in a push before being saved, so it is not shown twice.
            if (message != null && recentMessages.indexOfFirst { it.message.id == message.id } == -1) {
                var senderPerson: Person? = null
                val senderUid = message.from
                if (senderUid != null) {
                    // The sender is looked up first among the known participants, then in the
                    // profile table, and finally in the payload's context.sender map.
                    senderPerson = participants.firstOrNull { it.key == senderUid }
                    if (senderPerson == null) {
                        val profile = database.profileDao().findProfileByUid(senderUid)
                        if (profile != null) {
                            val person = Person.Builder()
                                .setKey(profile.uid)
                                .setName(profile.fullName)
                            val url = profile.picture
                            if (url != null) {
                                try {
                                    val future = Glide.with(context)
                                        .asBitmap()
                                        .load(url)
                                        .circleCrop()
                                        .submit()
                                    val bitmap = future.get()
                                    person.setIcon(IconCompat.createWithBitmap(bitmap))
                                } catch (t: Throwable) {
                                    Log.e("NotificationsManager", "Error loading image for notification")
                                }
                            }
                            senderPerson = person.build()
                        } else if (payload != null) {
                            val context = payload.getJsonAt("context").getAs(Map::class.java, true) as Map<*, *>?
                            val sender = context?.getJsonAt("sender")?.getAs(Map::class.java, true) as Map<*, *>?
                            if (sender != null) {
                                // A sender built from the payload has no key, and its name joins
                                // firstName and lastName with a space, for example "Ann" and "Lee"
                                // give "Ann Lee".
                                senderPerson = Person.Builder()
                                    .setName(
                                        listOf(
                                            sender.getJsonAt("firstName").getAs(String::class.java, true),
                                            sender.getJsonAt("lastName").getAs(String::class.java, true)
                                        ).joinToString(" ")
                                    ).build()
                            }
                        }
                    }
                }
                // If no sender could be resolved, senderPerson is null, which MessagingStyle
                // treats as a message sent by the user.
                notificationMessages.add(
                    NotificationCompat.MessagingStyle.Message(message.message, message.cdate.time, senderPerson)
                )
            }
            // MessagingStyle needs a user identity, so a plain "Me" label stands in for it when no
            // profile is loaded.
            val notificationStyle = if (currentUserPerson == null)
                NotificationCompat.MessagingStyle("Me")
            else
                NotificationCompat.MessagingStyle(currentUserPerson)
            notificationStyle.setConversationTitle(conversationTitle)
            // This is true only for GROUP conversations, which makes the system show sender names
            // for each message.
            notificationStyle.isGroupConversation = (conversation?.type == ConversationType.GROUP)
            notificationMessages.forEach(notificationStyle::addMessage)

            val notificationIntent = Intent(context, CoreActivity::class.java)
            notificationIntent.flags = (
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            notificationIntent.putExtra(
                "pushNotificationTag",
                "chat"
            )
            notificationIntent.putExtra(
                "CONVERSATION_ID",
                resolvedConversationId
            )
            // The conversation id is parsed as an Int and used as the request code, so each
            // conversation gets its own PendingIntent. A non-numeric id throws here and ends in
            // the outer catch. Without an id, all such intents share request code 0, and
            // FLAG_ONE_SHOT lets each intent fire only once.
            val pendingIntent = PendingIntent.getActivity(
                context,
                resolvedConversationId?.toInt() ?: 0,
                notificationIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            val channelId = context.getString(R.string.messenger_notification_channel_id)
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setSound(soundUri)
                .setSmallIcon(R.drawable.notificationicon)
                .setCategory(
                    NotificationCompat.CATEGORY_MESSAGE
                )
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setGroup(
                    "ChatNotifications"
                )
                .setColor(context.resources.getColor(R.color.colorPrimary, context.theme))
                .setStyle(notificationStyle)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
            // The large icon is circle-cropped only for PERSONAL conversations, and group images
            // keep their original shape. A failed load leaves the notification without a large
            // icon.
            if (conversationImage != null) {
                try {
                    val glideRequest = Glide.with(context)
                        .asBitmap()
                        .load(conversationImage)
                    if (conversation?.type == ConversationType.PERSONAL) {
                        glideRequest.circleCrop()
                    }
                    val bitmap2 = glideRequest.submit().get()
                    notificationBuilder
                        .setLargeIcon(bitmap2)
                } catch (t: Throwable) {
                    Log.e("NotificationsManager", "Error loading image for notification")
                }
            }
            val userId = currentUser?.uid
            // Inline reply needs API 24 or higher, a known user id for SENDER_ID and a stored
            // conversation to reply into.
            if (
                SDK_INT >= Build.VERSION_CODES.N &&
                userId != null &&
                conversation != null
            ) {
                val name = context.getString(R.string.notification_reply_button_label)
                    .uppercase(Locale.getDefault())
                val remoteInput = RemoteInput.Builder("key_text_reply")
                    .setLabel(name)
                    .build()
                // The !! holds, because a non-null conversation was only looked up when
                // resolvedConversationId was non-null. FLAG_MUTABLE lets the system add the typed
                // text under "key_text_reply" to the broadcast, and FLAG_UPDATE_CURRENT refreshes
                // the extras of an earlier intent with the same request code.
                notificationBuilder
                    .addAction(
                        NotificationCompat.Action.Builder(
                            null,
                            name,
                            PendingIntent.getBroadcast(
                                context.applicationContext,
                                resolvedConversationId!!.toInt(),
                                createReplyIntent(
                                    resolvedConversationId,
                                    userId
                                ),
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                            )
                        ).addRemoteInput(remoteInput).build()
                    )
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // On API 26 and higher a notification needs a channel. Re-creating an existing channel
            // id does not reset the importance the user chose.
            if (SDK_INT >= Build.VERSION_CODES.O) {
                val channelName = context.getString(R.string.messenger_notification_channel_title)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(channelId, channelName, importance)
                channel.setShowBadge(true)
                channel.description = "Notifications for chat messages"
                notificationManager.createNotificationChannel(channel)
            }
            // Using the conversation id as the notification id makes each new message replace the
            // conversation's previous notification. Without an id the message id's hash is used,
            // which is 0 when message is null.
            notificationManager.notify(
                resolvedConversationId?.toInt() ?: message?.id.hashCode(),
                notificationBuilder.build()
            )
        } catch (t: Throwable) {
            Log.e("NotificationsManager", "Error making chat notification", t)
        }
    }

    /**
     * Builds an explicit intent for ReplyMessageBroadcastReceiver, carrying the conversation and
     * the replying user under the extra keys that the reply action delivers.
     * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even while it is in the
     * stopped state.
     */
    fun createReplyIntent(
        conversationId: String,
        userId: String
    ): Intent {
        return Intent(
            context,
            ReplyMessageBroadcastReceiver::class.java
        )
            .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            .setAction("reply_action")
            .putExtra(
                "CONVERSATION_ID",
                conversationId
            )
            .putExtra(
                "SENDER_ID",
                userId
            )
    }


    private companion object {
        /** How many of the latest messages a chat notification shows. */
        const val RECENT_MESSAGES = 10
    }
}
