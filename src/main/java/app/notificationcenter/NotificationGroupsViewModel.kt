/*
 * Turns the notification summaries stored in the database into a two-section table: one section
 * for recent groups and one for earlier groups. Each distinct summary list from the DAO goes
 * through switchMap into a coroutine block. That block splits the list by age against
 * recentWindow, merges entries that share a target key and checks each group's unread items. For
 * every group that still has items in the window, it builds a row backed by a live query. It posts
 * the sections to mutableSections and then re-emits the raw list. The two header sections are
 * single lazy instances that every recomputation reuses, replacing only their items.
 */
package app.notificationcenter

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.article.context.PlatformContext
import app.article2.Notification2
import app.author.NotificationType
import app.feed.model.ContentNotificationBasic
import app.grid.spacing.NotificationsLayout
import app.i18n.StringKey
import app.media.dispatcher
import app.settings.table.TableSection
import app.settings.table.TableViewModel
import app.table.items.NotificationGroupTableItem
import app.ui.AppUtils.compareDates
import app.ui.postOrSetValue
import java.util.Date

class NotificationGroupsViewModel(context: PlatformContext, gridStyle: NotificationsLayout) :
    TableViewModel(null, context) {

    /**
     * The age threshold falls back to 2 when the layout state or its setting is null. A
     * notification counts as recent when compareDates against now returns less than this value.
     */
    private val recentWindow: Int = context.layoutState.obvaVex?.newNotificationsMaxAge ?: 2


    /**
     * Lazy, so the recent section is created once and the same object is handed out on every
     * recomputation; only its items change.
     */
    @get:JvmName("recentHeaderLazy") // getRecentHeader() below is the accessor
    private val recentHeader by lazy {
        TableSection(
            emptyList(),
            title = context.layoutOptions.getString(StringKey.NOTIFICATION_RECENT_HEADER_TEXT),
            table = this
        )
    }

    @get:JvmName("earlierHeaderLazy") // getEarlierHeader() below is the accessor
    private val earlierHeader by lazy {
        TableSection(
            emptyList(),
            title = context.layoutOptions.getString(StringKey.NOTIFICATION_EARLIER_HEADER_TEXT),
            table = this
        )
    }

    /**
     * distinctUntilChanged skips identical summary lists, and switchMap stops listening to the
     * previous inner liveData whenever a new list arrives.
     */
    val notifications: LiveData<List<ContentNotificationBasic>> =
        context.database.notificationDao().getItemSummaries().distinctUntilChanged()
            .switchMap { notifications ->
                liveData(dispatcher(Dispatchers)) {
                    val sections = ArrayList<TableSection>()
                    // Now is captured once per pass, so the partition and every later filter share
                    // one reference time and a notification cannot fall on both sides of the
                    // boundary.
                    val currentDate = Date()

                    // Example with recentWindow 2: a compareDates result of 1 goes to the recent
                    // list, while 2 or more goes to the earlier list.
                    val (recentNotifications, earlierNotifications) = notifications.partition { notification ->
                        compareDates(notification.createdDate, currentDate) < recentWindow
                    }

                    // Summaries with the same key become one row, and only the group's first entry
                    // is used to query its contents.
                    val uniqueRecentNotifications = groupNotificationsByKey(recentNotifications)
                    if (uniqueRecentNotifications.isNotEmpty()) {
                        val recentItems = ArrayList<NotificationGroupTableItem>()

                        uniqueRecentNotifications.forEach { (key, group) ->
                            val firstItem = group.first()

                            // This is a one-shot read that only decides whether the row is shown;
                            // the row's displayed contents come from the live query passed to the
                            // item.
                            val currentNotifications =
                                getCurrentUnreadNotificationsForGroup(firstItem)
                            val currentRecentNotifications = currentNotifications.filter {
                                compareDates(it.cdate, currentDate) < recentWindow
                            }
                            if (currentRecentNotifications.isNotEmpty()) {
                                recentItems.add(
                                    NotificationGroupTableItem(
                                        groupId = key,
                                        notifications = queryNotificationsForGroup(firstItem).map {
                                            // The age filter runs on every emission of the live
                                            // query, so a row keeps only notifications inside the
                                            // window even when new ones arrive later.
                                            it.filter { notification ->
                                                compareDates(
                                                    notification.cdate,
                                                    currentDate
                                                ) < recentWindow
                                            }
                                        },
                                        gridStyle = gridStyle,
                                        _table = this@NotificationGroupsViewModel,
                                        isPrimary = true
                                    )
                                )
                            }
                        }

                        if (recentItems.isNotEmpty()) {
                            // Assigning the items replaces whatever the shared section held from
                            // the previous pass.
                            recentHeader.items = recentItems
                            sections.add(recentHeader)
                        }
                    }

                    // Process earlier notifications
                    val uniqueEarlierNotifications = groupNotificationsByKey(earlierNotifications)
                    if (uniqueEarlierNotifications.isNotEmpty()) {
                        val earlierItems = ArrayList<NotificationGroupTableItem>()

                        uniqueEarlierNotifications.forEach { (key, group) ->

                            val firstItem = group.first()
                            val currentNotifications =
                                getCurrentUnreadNotificationsForGroup(firstItem)
                            // This uses >= against the recent branch's <, so each notification
                            // satisfies exactly one of the two filters.
                            val currentEarlierNotifications = currentNotifications.filter {
                                compareDates(it.cdate, currentDate) >= recentWindow
                            }
                            if (currentEarlierNotifications.isNotEmpty()) {
                                earlierItems.add(
                                    NotificationGroupTableItem(
                                        groupId = key,
                                        notifications = queryNotificationsForGroup(firstItem).map {
                                            it.filter { notification ->
                                                compareDates(
                                                    notification.cdate,
                                                    currentDate
                                                ) >= recentWindow
                                            }
                                        },
                                        gridStyle = gridStyle,
                                        _table = this@NotificationGroupsViewModel,
                                        isPrimary = false
                                    )
                                )
                            }
                        }

                        if (earlierItems.isNotEmpty()) {
                            earlierHeader.items = earlierItems
                            sections.add(earlierHeader)
                        }
                    }

                    // The sections are posted even when the list is empty, so the table clears
                    // when no group qualifies. This happens before the emit.
                    this@NotificationGroupsViewModel.mutableSections.postOrSetValue(sections)
                    // The summaries are emitted unchanged; the table content is a side effect.
                    // liveData only runs this block while notifications has an active observer.
                    emit(notifications)
                }
            }

    /**
     * Exposes the inherited loading flag for callers to set.
     */
    fun setLoading(loading: Boolean) = this.loading.postOrSetValue(loading)

    /** The section of the recent notifications (a group row removes itself from it). */
    fun getRecentHeader(): TableSection = recentHeader

    /** The section of the earlier notifications. */
    fun getEarlierHeader(): TableSection = earlierHeader

    /**
     * The query is chosen by type: topics by channelId, threads by parent articleId, messages by
     * articleId, and anything else by the notification's own id. The !! throws if the needed id is
     * null. A null group yields an empty live list.
     */
    private fun queryNotificationsForGroup(g: ContentNotificationBasic?): LiveData<List<Notification2>> {
        val itemDao = context.database.notificationDao()

        if (g == null) {
            return MutableLiveData(emptyList())
        }
        return when (g.type) {
            NotificationType.NT_TOPIC -> itemDao.getItemsLiveData(g.channelId!!)
            NotificationType.NT_THREAD -> itemDao.getItemsLiveDataByParent(g.articleId!!)
            NotificationType.NT_MESSAGES -> itemDao.getItemsLiveDataForChannel(g.articleId!!)
            else -> itemDao.getItemsLiveDataByIds(listOf(g.id))
        }
    }

    /**
     * This must map types exactly as queryNotificationsForGroup does, or the visibility check
     * would look at different items than the row shows.
     */
    private suspend fun getCurrentUnreadNotificationsForGroup(g: ContentNotificationBasic?): List<Notification2> {
        val itemDao = context.database.notificationDao()
        if (g == null) {
            return emptyList()
        }
        return when (g.type) {
            NotificationType.NT_TOPIC -> itemDao.getItemsByKey(g.channelId!!)
            NotificationType.NT_THREAD -> itemDao.getItemsByParent(g.articleId!!)
            NotificationType.NT_MESSAGES -> itemDao.getItemsForGroup(g.articleId!!)
            else -> itemDao.getItemsByIds(listOf(g.id))
        }
    }

    // Groups notifications by type and target (channel, article or the notification itself)
    private fun groupNotificationsByKey(notifications: List<ContentNotificationBasic>): Map<String, List<ContentNotificationBasic>> {
        // For example, a topic with channelId 7 gets the key "<type value>/7", and NT_UNKNOWN
        // entries are keyed by id alone, so they are never merged. groupBy keeps keys in order of
        // first appearance, so row order follows the DAO's order.
        return notifications.groupBy {
            when (it.type) {
                NotificationType.NT_TOPIC -> "${it.type.value}/${it.channelId}"
                NotificationType.NT_UNKNOWN -> "${it.id}"
                else -> "${it.type.value}/${it.articleId}"
            }
        }
    }

}
