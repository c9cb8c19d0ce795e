/*
 * Turns a screen's selector map into an SQL query over the channel table, then runs it once or as
 * LiveData. buildQuery first limits rows to the children of the parent channel, or to root
 * channels, and to the platform_channel category. It then narrows them by the include and exclude
 * ids, types and event-time windows. The windows are measured from one captured moment, shifted by
 * remote config offsets. Both channelsLive and first run that query through the DAO and wrap each
 * row so it carries the parent context.
 */
package app.article.context

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.db.query.QueryBuilder
import app.article.dao.ItemDao as ChannelDao
import app.article2.Channel
import app.json.getJsonAt
import app.media.ListChangeObserver
import app.remoteconfig.RemoteConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Resolves selector data of a [ScreenContext] into channel queries.
 */
internal class ChannelContextSelector(
    data: Map<String, Any?>,
    private val parent: ScreenContext
) : ContextSelector(data) {

    /**
     * Also read by emitChannelSections to fetch child channels.
     */
    internal val channelDao: ChannelDao = parent.database.channelDao()
    /**
     * Calendar.getInstance() captures the time once, on first use, so every event window built by
     * this selector is measured from that same moment.
     */
    private val calendar by lazy { Calendar.getInstance() }

    /**
     * Every wrapper shares this selector's parent as its context.
     */
    internal fun wrapChannel(channel: Channel): ChannelContext {
        return ChannelContext(channel, parent)
    }

    /**
     * Query results pass through the mediator and ListChangeObserver before each channel list is
     * mapped to wrappers.
     */
    fun channelsLive(): LiveData<List<ChannelContext>> {
        val channelsLiveData = channelDao.rawQueryLiveData(buildQuery().build())
        val live = MediatorLiveData<List<Channel>>().apply {
            addSource(channelsLiveData, ListChangeObserver(this))
        }
        return live.map { channels ->
            channels.map { wrapChannel(it) }
        }
    }

    /**
     * Same query capped at one row; null when nothing matches.
     */
    override suspend fun first(): ChannelContext? {
        val query = buildQuery()
        query.limit(1)
        return channelDao.rawQuery(query.build()).firstOrNull()?.let(::wrapChannel)
    }

    /**
     * Lower bound of the event window, formatted with Channel.eventDateFormat for SQLite
     * datetime(); an eventRelevanceAfter of 3600000 puts it one hour before the captured time.
     */
    private fun formatRelevanceAfter(remoteConfig: RemoteConfig): String {
        val formatter = SimpleDateFormat(Channel.eventDateFormat)
        return formatter.format(
            Date(
                calendar.timeInMillis - remoteConfig.general.eventRelevanceAfter
            )
        )
    }

    /**
     * Upper bound of the event window; an eventRelevanceBefore of 1800000 puts it 30 minutes after
     * the captured time.
     */
    private fun formatRelevanceBefore(remoteConfig: RemoteConfig): String {
        val formatter = SimpleDateFormat(Channel.eventDateFormat)
        return formatter.format(
            Date(
                calendar.timeInMillis + remoteConfig.general.eventRelevanceBefore
            )
        )
    }

    internal fun buildQuery(): QueryBuilder {
        val query = QueryBuilder("channel", "channel.*")
        try {
            // Under a channel parent, only ids listed as childId for that parent in channelchannel
            // qualify; otherwise only root channels do.
            if (parent is ChannelContext) {
                val subQuery = QueryBuilder("channelchannel", "childId AS id")
                subQuery.where("parentId=?", parent.channel.id)
                query.whereInSubquery("id", subQuery)
            } else {
                query.where("root = ?", true)
            }
            query.where("category=?", "platform_channel")

            // A null result skips the whole include or exclude block.
            val include = data.getJsonAt("include").valueAs<Map<String, Any?>>(true)
            val exclude = data.getJsonAt("exclude").valueAs<Map<String, Any?>>(true)

            if (include != null) {
                // Ids arrive as strings and unparsable ones are dropped: ["12","x"] filters on
                // [12], while ["x"] adds no id filter at all.
                include.getJsonAt("id").valueAs<List<String>>(true)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { ids ->
                        val longIds = ids.mapNotNull { it.toLongOrNull() }
                        if (longIds.isNotEmpty()) {
                            query.whereIn("id", longIds)
                        }
                    }
                include.getJsonAt("type").valueAs<List<String>>(true)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { query.whereIn("type", it) }

                // The flags may be null, so only an explicit true enables a window.
                val hasLiveEvent = include.getJsonAt("liveEvent").asBoolean()
                val hasUpcomingEvent = include.getJsonAt("upcomingEvent").asBoolean()
                val hasPastEvent = include.getJsonAt("pastEvent").asBoolean()

                // A live event started at or before now plus eventRelevanceBefore and ends after
                // now minus eventRelevanceAfter.
                if (hasLiveEvent == true) {
                    // With the captured time 12:00, before 30 minutes and after one hour, this
                    // keeps events starting by 12:30 and ending after 11:00.
                    query.where("type=?", "event")
                    query.addWhere(
                        "eventStart IS NOT NULL AND eventEnd IS NOT NULL AND datetime(eventStart) <= datetime(?) AND datetime(eventEnd) > datetime(?)",
                        listOf(
                            formatRelevanceBefore(parent.layoutState),
                            formatRelevanceAfter(parent.layoutState)
                        )
                    )
                }
                // Upcoming means starting after the live window's start bound.
                if (hasUpcomingEvent == true) {
                    if (hasLiveEvent == true) {
                        // When the live clause is present, this joins as an orWhere alternative,
                        // restating type=event in its own text.
                        query.orWhere(
                            "type=? AND eventStart IS NOT NULL AND  datetime(eventStart) > datetime(?)",
                            listOf("event", formatRelevanceBefore(parent.layoutState))
                        )
                    } else {
                        query.where("type=?", "event")
                        query.where(
                            "eventStart IS NOT NULL AND  datetime(eventStart) > datetime(?)",
                            formatRelevanceBefore(parent.layoutState)
                        )
                    }
                }
                // Past means ending before the live window's end bound.
                if (hasPastEvent == true) {
                    // Joined by orWhere if either earlier event clause was added.
                    if (hasLiveEvent == true || hasUpcomingEvent == true) {
                        query.orWhere(
                            "type=? AND eventEnd IS NOT NULL AND datetime(eventEnd) < datetime(?)",
                            listOf("event", formatRelevanceAfter(parent.layoutState))
                        )
                    } else {
                        query.where("type=?", "event")
                        query.where(
                            " eventEnd IS NOT NULL AND datetime(eventEnd) < datetime(?)",
                            formatRelevanceAfter(parent.layoutState)
                        )
                    }
                }
            }
            // Each exclude event flag still adds type=event, so only event channels survive it.
            if (exclude != null) {
                exclude.getJsonAt("id").valueAs<List<String>>(true)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { ids ->
                        val longIds = ids.mapNotNull { it.toLongOrNull() }
                        if (longIds.isNotEmpty()) {
                            query.whereNotIn("id", longIds)
                        }
                    }
                exclude.getJsonAt("type").valueAs<List<String>>(true)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { query.whereNotIn("type", it) }
                val hasLiveEvent = exclude.getJsonAt("liveEvent").asBoolean()
                if (hasLiveEvent == true) {
                    query.where("type=?", "event")
                    // NOT covers only the window test, so rows with a null start or end are still
                    // removed.
                    query.addWhere(
                        "eventStart IS NOT NULL AND eventEnd IS NOT NULL AND NOT (datetime(eventStart) <= datetime(?) AND datetime(eventEnd) > datetime(?))",
                        listOf(
                            formatRelevanceBefore(parent.layoutState),
                            formatRelevanceAfter(parent.layoutState)
                        )
                    )
                }
                val hasUpcomingEvent = exclude.getJsonAt("upcomingEvent").asBoolean()
                if (hasUpcomingEvent == true) {
                    query.where("type=?", "event")
                    // Keeps events starting at or before the upper bound.
                    query.where(
                        "eventStart IS NOT NULL AND NOT datetime(eventStart) > datetime(?)",
                        formatRelevanceBefore(parent.layoutState)
                    )
                }
                val hasPastEvent = exclude.getJsonAt("pastEvent").asBoolean()
                if (hasPastEvent == true) {
                    query.where("type=?", "event")
                    // Keeps events ending at or after the lower bound.
                    query.where(
                        " eventEnd IS NOT NULL AND NOT datetime(eventEnd) < datetime(?)",
                        formatRelevanceAfter(parent.layoutState)
                    )
                }
            }
        } catch (t: Throwable) {
            // Any failure while reading the selector logs and adds the condition 1 = 0, so the
            // query returns no rows rather than every row.
            Log.e("ChannelContextSelector", "Error processing selector data", t)
            query.where("1 = 0", null)
        }
        // Ordering applies even after a failure, with user_sort first and sort breaking ties.
        query.orderBy("user_sort", true)
        query.orderBy("sort", true)
        return query
    }
}
