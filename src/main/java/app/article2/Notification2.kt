/*
 * Models one notification-center entry: its id, type, date, optional channel and article ids, and
 * the raw JSON maps it came with. The base class gives no text and a default icon, and the typed
 * subclasses override these. create() turns a ContentNotification into the subclass for its type,
 * reading ids and dates from nested JSON paths, and returns null when a required field is missing.
 * toTypedNotification() does the same conversion for a base-class instance that already holds
 * parsed fields. handleSelect marks the entry read in a background coroutine, and getContentUrl
 * builds a link from the first configured host.
 */
package app.article2

import android.net.Uri
import android.text.Spannable
import android.view.View
import app.article.context.ScreenContext
import app.author.NewArticleNotification
import app.author.NewCommentMentionNotification
import app.author.NewCommentNotification
import app.author.NewCommentReplyNotification
import app.author.NotificationType
import app.core.AppConstants
import app.engine.formatDate
import app.i18n.Translator
import app.json.getJsonAt
import app.media.toDate
import app.notificationcenter.NotificationGroupsViewModel
import app.ui.style.IconType
import app.ui.style.LocalImageResource
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.notifications.content.json.ContentNotification
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * count defaults to 1 and read_status to false, so callers that omit them get a single unread
 * entry.
 */
open class Notification2(

        val id: Long,
        val type: NotificationType,
        val cdate: Date,

        val channelId: Long? = null,
        val articleId: Long?,
        val read_status: Boolean = false,

        val data: Map<String, Any?>?,
        val aggregation: Map<String, Any?>? = null,

        val count: Int = 1

) {
    /**
     * The base versions return null text, and subclasses supply the wording for their type.
     */
    open suspend fun getAttributedText(database: CoreDatabase, translator: Translator): Spannable? = null
    open suspend fun getAttributedTextForGroup(database: CoreDatabase, translator: Translator, count: Int): Spannable? = null
    open suspend fun getIconImage(context: ScreenContext): LocalImageResource = IconType.NOTIFICATIONS.icon
    open suspend fun getText(database: CoreDatabase, translator: Translator): String? = null
    open suspend fun getTextForGroup(database: CoreDatabase, translator: Translator, count: Int): String? = null

    open fun getContentUrl(index: Int): String? {
        val domain =
                AppConstants.hosts.firstOrNull()
                        ?: return null

        val channelId = channelId
        val articleId = articleId

        val builder = Uri.parse("https://${domain}/")
                .buildUpon()
        return builder.run {
            appendPath("432")
            channelId?.let {
                appendPath("c")
                appendPath("$channelId")
            }

            articleId?.let {
                appendPath("a")
                appendPath("$articleId")
            }
            toString()
        }
    }

    open fun getFormattedDate(): String = cdate.formatDate()

    /**
     * view and viewModel are unused here; the GlobalScope coroutine is not tied to the screen, so
     * the markAsRead request still runs after the view goes away.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun handleSelect(view: View, context: ScreenContext, viewModel: NotificationGroupsViewModel?) {
        GlobalScope.launch {
            val client = context.getRootContext().networkClient.notificationCenterClient
            client.markAsRead(listOf(this@Notification2))
        }
    }

    /**
     * A stored row as the typed notification create() builds for its type, so that its text, icon
     * and content URL are the type's. A row without the id its type needs stays as it is.
     */
    @Suppress("UNCHECKED_CAST")
    fun toTypedNotification(): Notification2 {
        // Already typed (built by create): nothing to do.
        if (this::class != Notification2::class) return this
        // A null data becomes an empty map, because the typed constructors take non-null data.
        val data = data ?: emptyMap()
        // This is an unchecked cast, so aggregation values are assumed to be non-null from here
        // on.
        val aggregation = aggregation as Map<String, Any>?
        return when (type) {
            // A `?: return this` inside the argument list leaves the row untyped when a required
            // id is null; NEW_ARTICLE needs both channelId and articleId.
            NotificationType.NEW_ARTICLE -> NewArticleNotification(
                id, cdate = cdate, channelId = channelId ?: return this, articleId = articleId ?: return this,
                data = data as Map<String, Any>, unread = read_status
            )
            NotificationType.NEW_COMMENT -> NewCommentNotification(
                id, cdate = cdate, articleId = articleId ?: return this, data = data,
                metadata = aggregation, isOpened = read_status, notificationCount = count
            )
            NotificationType.NEW_COMMENT_REPLY -> NewCommentReplyNotification(
                id, date = cdate, articleId = articleId ?: return this, data = data,
                extra = aggregation, isRead = read_status, overrideGroupCount = count
            )
            // The stored articleId is passed as the mention's authorId.
            NotificationType.NEW_COMMENT_MENTION -> NewCommentMentionNotification(
                id, date = cdate, authorId = articleId ?: return this, data = data, read = read_status
            )
        }
    }

    /* End of openables */
    companion object {
        /**
         * Create a new Notification... While overly-defensively checking to see if the data is
         * in the format we expect.
         */
        fun create(notificationJson: ContentNotification): Notification2? = notificationJson.run {
            val type = notificationJson.type
            // The JSON type string is matched against each NotificationType's value, and an
            // unmatched type falls to the else branch and yields null.
            val notificationType = NotificationType.values().firstOrNull { it.value == type }

            val data = notificationJson.data
            // A missing viewed flag counts as false.
            val viewed = notificationJson.viewed ?: false
            when (notificationType) {
                NotificationType.NEW_ARTICLE -> {
                    // Ids arrive as JSON strings and are parsed with toLong. A missing or
                    // non-string value returns null, while a non-numeric string throws
                    // NumberFormatException.
                    val articleId = data.getJsonAt("articleId").cast<String>()?.run { toLong() }
                            ?: return null

                    val channelId = data.getJsonAt("channelId").cast<String>()?.run { toLong() }
                            ?: return null

                    val cdate = data.getJsonAt("cdate").cast<String>()?.toDate()
                            ?: return null

                    NewArticleNotification(
                            notificationId, cdate = cdate,
                            channelId = channelId, articleId = articleId,
                            data = data,
                            unread = viewed
                    )
                }

                NotificationType.NEW_COMMENT -> {
                    val articleId = data.getJsonAt("articleId").cast<String>()?.run { toLong() }
                            ?: return null
                    val id = articleId

                    // A missing latest.commentId rejects the whole notification.
                    val commentId = data.getJsonAt("latest.commentId").cast<String>()?.run { toLong() }
                            ?: return null

                    val cdate = data.getJsonAt("latest.cdate").cast<String>()?.toDate()
                            ?: return null

                    // This normalises aggregation.notifications from a list of objects into a list
                    // of their ids before building the notification.
                    aggregation.run {
                        var map = aggregation
                        val value = map?.getJsonAt("notifications")
                        val list = value?.cast<List<Any?>>()

                        // For example, [{"id":3.0},{"x":1},null] becomes [3.0]. If the resulting
                        // list is empty, it becomes null and the map is left as received.
                        val notifications: List<Double>? =
                                when {
                                    value != null && list != null ->
                                        list.filterNotNull().mapNotNull { (it as Map<String, Any?>).getJsonAt("id").cast<Double>(true) }.toList()
                                    else -> null
                                }.takeIf { !it.isNullOrEmpty() }

                        if (notifications != null) {
                            // The replacement goes into a copy, so the original aggregation map is
                            // not modified.
                            map = map?.toMutableMap()
                                    ?.also {
                                        it["notifications"] = notifications
                                    }
                                    ?.toMap()
                        }

                        // The group count comes from the nested data.count path and stays null
                        // when it is absent.
                        val count = map?.getJsonAt("data.count")?.asInteger()

                        NewCommentNotification(
                                notificationId, cdate = cdate,
                                articleId = id, data = data, metadata = map, isOpened = viewed, notificationCount = count
                        )
                    }
                }

                NotificationType.NEW_COMMENT_REPLY -> {
                    val articleId = data.getJsonAt("articleId").cast<String>()?.run { toLong() }
                            ?: return null
                    val id = articleId

                    val commentId = data.getJsonAt("latest.commentId").cast<String>()?.run { toLong() }
                            ?: return null

                    // A reply also requires latest.parentId, or the notification is dropped.
                    val parentId = data.getJsonAt("latest.parentId").cast<String>()?.run { toLong() }
                            ?: return null

                    val cdate = data.getJsonAt("latest.cdate").cast<String>()?.toDate()
                            ?: return null

                    aggregation.run {
                        var map = aggregation
                        val value = map?.getJsonAt("notifications")
                        val list = value?.cast<List<Any?>>()

                        val notifications: List<Double>? =
                                when {
                                    value != null && list != null ->
                                        list.filterNotNull().mapNotNull { (it as Map<String, Any?>).getJsonAt("id").cast<Double>(true) }.toList()
                                    else -> null
                                }.takeIf { !it.isNullOrEmpty() }

                        if (notifications != null) {
                            map = map?.toMutableMap()
                                    ?.also {
                                        it["notifications"] = notifications
                                    }
                                    ?.toMap()
                        }

                        // Unlike the NEW_COMMENT branch, this reads a top-level count rather than
                        // data.count.
                        val count = map?.getJsonAt("count")?.asInteger()
                        NewCommentReplyNotification(
                                notificationId, date = cdate, articleId = id,
                                data = data, extra = map,
                                isRead = viewed, overrideGroupCount = count
                        )
                    }
                }

                NotificationType.NEW_COMMENT_MENTION -> {
                    val articleId = data.getJsonAt("articleId").cast<String>()?.run { toLong() }
                            ?: return null

                    val id = articleId

                    // Mentions read commentId and cdate at the top level of data, not under
                    // latest.
                    val commentId = data.getJsonAt("commentId").cast<String>()?.run { toLong() }
                            ?: return null

                    val cdate = data.getJsonAt("cdate").cast<String>()?.toDate()
                            ?: return null

                    // The parsed articleId is passed as the authorId argument.
                    NewCommentMentionNotification(
                            notificationId,
                            date = cdate, authorId = id, data = data,
                            read = viewed
                    )
                }
                else -> return null
            }
        }
    }
}
