/*
 * Keeps the stored notification-center list in step with the server and reports reads back through
 * analytics. refreshNotifications runs under a mutex and fetches the server list. Only when its
 * normalized text differs from the last one seen does it sync stored rows, request content for
 * articles not yet stored and ask the server to delete its notifications. It may then cancel shown
 * system notifications. The mark…AsRead methods pick rows through the DAO and pass them to
 * markAsRead, which saves them as read and sends a readNotifications event with their ids.
 */
package app.notifications.center

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import app.analytics.Analytics
import app.analytics.AnalyticsEventData
import app.article.timeline.TimelineClient
import app.article2.Notification2
import app.json.getJsonAt
import app.network.JsonNormalizer
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import app.ui.AppUtils
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.notifications.content.json.ContentNotification
import com.renmetix.androidcore.engine.notifications.content.json.NotificationCenterResponse
import com.ortec.sciencrew.R
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** The same notification as a stored row, with the read flag given. */
private fun Notification2.copy(read: Boolean) =
    Notification2(id, type, cdate, channelId, articleId, read, data, aggregation, count)

class NotificationCenterClient(
    private val platformServices: RetrofitServiceFactory,
    private val database: CoreDatabase,
    private val timelineClient: TimelineClient,
    private val analytics: Analytics,
    private val context: Context,
) {

    // Resolved on first use, so building the client does not touch the database.
    private val syncDao by lazy { database.notificationDao() }

    private val apiFactory = ServiceCache(platformServices)

    // Called afresh on each request, so a changed base URL takes effect on the next call.
    fun getApi(): NotificationCenterService {
        // Throws if no base URL is configured; the notifications are at its root.
        val url = AppUtils.getComponents(context).appPreferencesRepository.getMagazineConfiguration().getBaseUrl()!!
        return apiFactory.getService(url, NotificationCenterService::class.java)
    }
    
    // Only locked uses this, so only refreshNotifications calls are serialized; direct calls to
    // markAsRead or storeNotifications run unguarded.
    private val mutex = Mutex()

    // Every stored notification needs a non-null articleId, since the filter and grouping
    // dereference it with !!.
    suspend fun loadMissingContent() {
        // 1) load all existing notifications
        val allNotifications = syncDao.getAllItems()

        // 2) collect the notifications whose article has no stored content
        val missing = allNotifications.filter { !database.articleDao().hasArticle(it.articleId!!) }

        // 3) group into articleId -> list(channelIds)
        val articlesGroupedByChannel = mutableMapOf<Long, MutableList<Long>>()

        // Rows (article 5, channel 1), (5, 1), (5, 2) and (7, null) give {5: [1, 2], 7: []}; an
        // article without a channel still gets an empty list, and repeated channels are added
        // once.
        missing.forEach {
            if (!articlesGroupedByChannel.containsKey(it.articleId!!)) {
                articlesGroupedByChannel[it.articleId] = mutableListOf()
            }

            it.channelId?.let { c -> articlesGroupedByChannel.get(it.articleId)?.let { if(!it.contains(c)) it.add(c) } }
        }

        // Skips the timeline call entirely when nothing is missing.
        if(articlesGroupedByChannel.isEmpty()) {
            return
        }

        val articlesMap = mutableMapOf<Long, List<Long>>().apply {
            articlesGroupedByChannel.forEach { this[it.key] = it.value }
        }
        // 4) forward to timeline client to download the missing articles
        timelineClient.downloadChannelArticles(articlesMap)
    }

    // Runs on the IO dispatcher, so callers may invoke it from the main thread.
    suspend fun markAsRead(items: List<Notification2>) {
        withContext(Dispatchers.IO) {
            if(items.isEmpty()) {
                return@withContext
            }

            // The copy helper rebuilds each row with every field kept except read.
            val updates = items.map { it.copy(read = true) }
            
            syncDao.updateItems(updates)


            // A row with id 10 whose aggregation holds notifications [11, 12] contributes 10, 11,
            // 12; ids are not deduplicated across rows.
            val ids = mutableListOf<Long>()
            items.forEach {
                val itemIds = mutableListOf<Long>(it.id)
                if(it.aggregation != null) {
                    it.aggregation.getJsonAt("notifications").valueAs(List::class.java, false)?.let {
                        itemIds.addAll(it.map { id -> (id as Number).toLong() })
                    }
                }
                ids.addAll(itemIds)
            }
            
            try {
                // The list prints as [10, 11, 12], which is already a valid JSON array.
                val data = """
      "data": {
        "readIds": $ids
      }
    """.trimIndent()
                
                // tz is the local offset in minutes with its sign flipped, so UTC+2 gives 7200000
                // / 60000 = 120, sent as -120.
                val msg = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1},
    "deployType": "production",
    "msgtype": "readNotifications",
    "online": "{online}",
${data.prependIndent("    ")}
  }
""".trimIndent()

                val event = AnalyticsEventData(
                    0L,
                    msg,
                    1,
                )

                // The rows were already saved as read above, so a failure here is only logged and
                // the local state stays read.
                analytics.addChange(event, sync = true)
            } catch (t: Throwable) {
                Log.e("NotificationCenter", "Error syncing events", t)
            }
        }
    }

    // With stored ids {1, 2} and a response of {2, 3}, row 1 is deleted and 3 inserted, while row
    // 2 is left alone and keeps its read flag.
    suspend fun storeNotifications(notifications: List<ContentNotification>) {
        // load which notifications exist and which need to be deleted
        val existingNotifications = database.notificationDao().getAllItemIds()
        val toBeDeleted = existingNotifications.filterNot { id -> notifications.any { it.notificationId == id } }

        val newNotifications = notifications.filterNot { existingNotifications.contains(it.notificationId) }

        // update database block
        val entities = newNotifications.mapNotNull { Notification2.create(it) }
        // Deletion and insertion commit together, so readers never see a half-updated list;
        // responses for which create returns null are dropped before this point.
        database.withTransaction {
            // delete old ones
            if(toBeDeleted.isNotEmpty()) {
                syncDao.deleteItemsByIds(toBeDeleted)
            }

            // insert new notifications
            if(entities.isNotEmpty()) {
                syncDao.insertItems(entities)
            }
        }
    }

    // Errors are swallowed so a failed acknowledgement does not abort the refresh.
    suspend fun acknowledgeNotifications() {
        try {
            getApi().deleteAllNotifications()
        } catch(t: Throwable) {
            Log.e("NotificationCenter", "ACK ERROR", t)
        }
    }

    private suspend fun locked(block: suspend () -> Unit) {
        mutex.withLock { block() }
    }

    suspend fun markAllNotificationsAsRead() {
        val allUnreadNotifications = syncDao.getPendingItems()
        markAsRead(allUnreadNotifications)
    }

    suspend fun markArticleNotificationsForArticleAsRead(articleId: Long) {
        val allUnreadNotifications = syncDao.getItemsByOwner(articleId)
        markAsRead(allUnreadNotifications)
    }

    suspend fun markCommentRelatedNotificationsForArticleAsRead(articleId: Long) {
        // The article id is passed to getItemsForChannel; whatever rows that query returns are all
        // rewritten as read.
        val allUnreadNotifications = syncDao.getItemsForChannel(articleId)
        markAsRead(allUnreadNotifications)
    }

    suspend fun markNewArticleNotificationsForChannelAsRead(channelId: Long) {
        val allUnreadNotifications = syncDao.getItemsByKey(channelId)
        markAsRead(allUnreadNotifications)
    }

    // Held only in memory, so the first refresh after the client is created always stores.
    private var lastResponseHash: String? = null

    // A null response returns from the lock at once, skipping the cancellation below as well.
    suspend fun refreshNotifications(cancelExisting: Boolean = true) {
        locked {
            try {
                // load notifications
                val notificationsResponse = getApi().fetchNotifications() ?: return@locked
                
                // check if this is the same
                val jsonHash = JsonNormalizer.normalize(notificationsResponse.toString())
                if(jsonHash != lastResponseHash) {
                    // The hash is recorded before storing, so if storing throws, a later identical
                    // response is treated as already handled.
                    lastResponseHash = jsonHash

                    // update database
                    storeNotifications(notificationsResponse.notifications)

                    // load content if missing
                    loadMissingContent()

                    // acknowledge notifications to server
                    acknowledgeNotifications()
                } else {
                    Log.i("NotificationCenter", "Same notificationsresponse...")
                }
                
                // Runs whether or not the response changed.
                if(cancelExisting) {
                    try {
                        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // cancel with only an id clears the notification posted under that id with
                        // no tag.
                        manager.cancel(-1384138496)

                        // The ids come from the hashCode of the channel id strings.
                        manager.cancel(context.getString(R.string.comments_notification_channel_id).hashCode())
                        manager.cancel(context.getString(R.string.notification_center_channel_id).hashCode())
                    } catch (t: Throwable) {
                        Log.w("NotificationsManager", "Error cancelling notification center notifications", t)
                    }
                }
            } catch (t: Throwable) {
                Log.e("NotificationCenter", "Error loading content notifications", t)
            }
        }
    }

}
