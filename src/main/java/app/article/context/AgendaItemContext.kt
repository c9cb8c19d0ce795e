/*
 * Builds the template values and the cell for an agenda event article from its metadata: start,
 * end, all-day flag, time zone, location, speaker and event link. Start and end are parsed again
 * on every access by trying several formats in turn, all read as UTC. The event time zone comes
 * from a "tz" minute offset unless "userLocalTime" is true. getTemplateValues combines these into
 * date and time text, adding a GMT offset suffix when the event zone differs from the device zone.
 * Optional entries are gated by style flags. createStyle picks the cell type that suits the given
 * style.
 */
package app.article.context

import android.os.Build
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import app.agenda.cell.AgendaCellItem
import app.core.client.cells.agenda.AgendaStyle
import app.article.diffIsLessThanADay
import app.article.webview.ArticleDetailModel
import app.feed.cell.ArticleCell
import app.feed.cell.FlexArticleItem
import app.grid.LayoutType as EmptyStateType
import app.grid.spacing.EmptyStateLayout
import app.i18n.StringKey
import app.json.getJsonAt
import app.media.nullIfEmpty
import app.ui.style.StyleBase
import app.ui.style.StyleKey
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

class AgendaItemContext(articleDetail: ArticleDetail, parent: ScreenContext)
    : ArticleContext(articleDetail, parent) {
    private val inputDateFormat = "yyyy-MM-dd HH:mm:ss"
    private val altInputDateFormat = "yyyy-MM-dd HH:mm"
    private val allDayEventDateFormat = "yyyy-MM-dd"
    /**
     * Used only as the last parse attempt for start and end; the offset pattern letter depends on
     * the API level.
     */
    private val isoDateFormat = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" else "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

    /**
     * "all_day" wins over "allDayEvent"; a missing or non-Boolean value falls through to the next
     * check, so the default is a timed event.
     */
    val isAllDayEvent: Boolean by lazy {
        article.valueFromMeta("all_day") as? Boolean ?:
        article.valueFromMeta("allDayEvent") as? Boolean ?: false
    }

    /**
     * Example: tz = 120 gives 120 * 60 * 1000 = 7,200,000 ms, and the first available zone ID with
     * that raw offset whose lowercase form contains "etc" is used. A missing "tz", no such ID, or
     * userLocalTime = true all yield the device default zone, computed once.
     */
    val eventTimeZone: TimeZone by lazy {
        val defaultTimeZone = TimeZone.getDefault()
        val useUserTimeZone = article.valueFromMeta("userLocalTime", true) as? Boolean
        if (useUserTimeZone != true) {
            // "tz" holds the event's offset in minutes
            article.valueFromMeta("tz", true)?.toString()?.toDouble()?.toInt()?.let {
                val tzArray = TimeZone.getAvailableIDs(it * 60 * 1000)
                tzArray.find { it.lowercase().contains("etc") }?.let {
                    TimeZone.getTimeZone(it)
                }
            } ?: defaultTimeZone
        } else {
            defaultTimeZone
        }
    }

    /**
     * These parsers are shared by startDate and endDate; for an all-day event the date-only parser
     * is tried first instead of this one.
     */
    private val inputDateParser by lazy {
        SimpleDateFormat(inputDateFormat).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private val altInputDateParser by lazy {
        SimpleDateFormat(altInputDateFormat).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private val allDayEventDateParser by lazy {
        SimpleDateFormat(allDayEventDateFormat).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private val timeZoneOffsetText by lazy {
        timeZoneText
    }

    /**
     * Null when the "location" metadata is absent; speakerText below follows the same rule for
     * "speaker".
     */
    val locationText by lazy {
        nullIfEmpty(article.valueFromMeta("location", true)?.toString())
    }

    val speakerText by lazy {
        nullIfEmpty(article.valueFromMeta("speaker", true)?.toString())
    }

    private val eventLink by lazy {
        article.valueFromMeta("eventLink") as? Map<Any, Any?>
    }

    /**
     * Not lazy, so reading it forces eventLink during construction; the same holds for the
     * description.
     */
    private val eventLinkUrl = eventLink?.getJsonAt("url")?.asType(String::class.java, false)

    private val eventLinkDescription = eventLink?.getJsonAt("description")?.asType(String::class.java, false)

    /**
     * Starts from the parent's values and adds each key only when there is something to show.
     */
    override fun getTemplateValues(style: ArticleDetailModel): Map<String, Any> =
        super.getTemplateValues(style).toMutableMap().apply {
            getDateText(true)?.let {
                this["dateText"] = it
            }

            var timeText: String? = null
            if (!isAllDayEvent) {
                // When the zones match, tz stays null and no " @ GMT…" suffix is added; otherwise
                // tz is rebuilt from timeZoneText, e.g. "GMT+2".
                val tzEqualsDefaultTz = eventTimeZone == TimeZone.getDefault()
                val tz = if (tzEqualsDefaultTz) null else TimeZone.getTimeZone(timeZoneText)
                startDate?.let { startDate ->
                    endDate.let { endDate ->
                        if (endDate == null) {
                            // Without an end, only the start time is shown.
                            this@AgendaItemContext.timeText.let { timeText = if (tz != null) "$it @ $timeZoneText" else it }
                        } else {
                            // When diffIsLessThanADay holds, start and end are shown as a time
                            // range.
                            if (startDate.diffIsLessThanADay(endDate)) {
                                if (tz != null) {
                                    eventTimeZone.getOffset(startDate.time)

                                    // Formatter overload is needed to render the range in the event's time zone
                                    val range = Formatter().let {
                                        // Passing tz.id renders both ends in the event zone rather
                                        // than the device zone.
                                        DateUtils.formatDateRange(rootContext.platform.app.appContext, it, startDate.time, endDate.time, DateUtils.FORMAT_SHOW_TIME, tz.id)
                                    }
                                    timeText = "$range @ $timeZoneText"
                                } else {
                                    timeText = DateUtils.formatDateRange(rootContext.platform.app.appContext, startDate.time, endDate.time, DateUtils.FORMAT_SHOW_TIME)
                                }
                            } else {
                                // Longer spans show only the start time, since the dates are
                                // already in dateText.
                                this@AgendaItemContext.timeText.let { timeText = if (tz != null) "$it @ $timeZoneText" else it }
                            }
                        }
                    }
                }
            }
            timeText?.let { this["timeText"] = it }

            // A missing flag (null) counts as shown; only an explicit false hides the entry, and
            // the same applies to the two checks below.
            if (style.resolveBoolean(StyleKey.SHOW_LOCATION) != false) {
                locationText?.let { this["locationText"] = it }
            }

            if (style.resolveBoolean(StyleKey.SHOW_SPEAKER) != false) {
                speakerText?.let { this["speakerText"] = it }
            }

            if (style.resolveBoolean(StyleKey.SHOW_AGENDA_ADD_TO_CALENDAR) != false) {
                this["addToCalendarButtonLabel"] = layoutOptions.translate(StringKey.CALENDAR_ADD_BUTTON)
                // The action link carries the article id so the handler can find the item to add
                // to the calendar.
                this["addToCalendarLink"] = "o4c-action://?type=addAgendaItemToCalendar&id=${article.id}"
            }

            eventLinkUrl?.let {
                this["eventLinkUrl"] = it
                // A supplied description is resolved through layoutOptions; otherwise the
                // translated register label is used.
                this["eventLinkDescription"] = eventLinkDescription?.let { description ->
                    layoutOptions.resolveText(description)
                } ?: layoutOptions.translate(StringKey.CALENDAR_REGISTER_BUTTON_LABEL)
            }
        }

    /**
     * Returns null without a start. With no end, it gives the medium date in the event zone, or
     * null if formatting throws. With an end, DateUtils formats the range, and shortFormat only
     * switches the flag between FORMAT_SHOW_YEAR and FORMAT_SHOW_DATE.
     */
    fun getDateText(shortFormat: Boolean): String? {
        val startDate = startDate ?: return null
        this.endDate.let { endDate ->
            return if (endDate == null) {
                kotlin.runCatching {
                    val df = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, layoutState.getLocale())
                    df.timeZone = eventTimeZone
                    df.format(startDate)
                }.getOrNull()
            } else {
                val flags = if (shortFormat) DateUtils.FORMAT_SHOW_YEAR
                            else DateUtils.FORMAT_SHOW_DATE
                DateUtils.formatDateRange(rootContext.platform.app.appContext, startDate.time, endDate.time, flags)
            }
        }
    }

    /**
     * Recomputed on each access. It tries the primary parser, then "yyyy-MM-dd HH:mm", then the
     * ISO pattern with offset in Locale.US, returning the first success. If all fail it logs and
     * returns null. For example, a value with no seconds fails the first parser and is caught by
     * the second.
     */
    val endDate: Date?
        get() {
            val endRaw = article.valueFromMeta("end", true)?.toString()
            endRaw?.let {
                return runCatching {
                    if (!isAllDayEvent) inputDateParser else allDayEventDateParser
                }.mapCatching {
                    it.parse(endRaw)
                }.getOrNull() ?: try {
                    return altInputDateParser.parse(endRaw)
                } catch (e: Throwable) {
                    /* eat it */
                    null
                } ?: try {
                    val endDateParser = SimpleDateFormat(isoDateFormat, Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                    return endDateParser.parse(endRaw)
                } catch (e: Throwable) {
                    /* eat it */
                    null
                } ?: try {
                    Log.e("AgendaItemContext", "Error parsing startDate $endRaw")
                    null
                } catch (e: Throwable) {
                    Log.e("AgendaItemContext", "Error parsing startDate $endRaw")
                    null
                }
            } ?: return null
        }

    /**
     * Same parse chain as endDate, applied to the "start" metadata.
     */
    val startDate: Date?
        get() {
            val startRaw = article.valueFromMeta("start", true)?.toString()
            startRaw?.let {
                return runCatching {
                    if (!isAllDayEvent) inputDateParser else allDayEventDateParser
                }.mapCatching {
                    it.parse(startRaw)
                }.getOrNull() ?: try {
                    return altInputDateParser.parse(startRaw)
                } catch (e: Throwable) {
                    /* eat it */
                    null
                } ?: try {
                    val startDateParser = SimpleDateFormat(isoDateFormat, Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                    return startDateParser.parse(startRaw)
                } catch (e: Throwable) {
                    /* eat it */
                    null
                } ?: try {
                    Log.e("AgendaItemContext", "Error parsing startDate $startRaw")
                    null
                } catch (e: Throwable) {
                    Log.e("AgendaItemContext", "Error parsing startDate $startRaw", e)
                    null
                }
            } ?: return null
        }

    /**
     * Short time of the start in the layout locale and event zone; null for all-day events or when
     * there is no start.
     */
    val timeText: String?
        get() {
            if (isAllDayEvent) {
                return null
            }
            return startDate?.let {
                val df = SimpleDateFormat.getTimeInstance(DateFormat.SHORT, layoutState.getLocale())
                df.timeZone = eventTimeZone
                df.format(it)
            }
        }

    val timeZoneText: String?
        get() {
            if (eventTimeZone != TimeZone.getDefault()) {
                return startDate?.let {
                    // Integer division keeps whole hours only. +5:30 gives 19,800,000 ms and then
                    // 5, so "GMT+5". -5:00 gives -5, which renders as "GMT-5" because the number
                    // carries its own minus sign.
                    val timeZoneOffset = eventTimeZone.getOffset(it.time) / 1000 / 60 / 60
                    val sign = if (timeZoneOffset >= 0) "GMT+" else "GMT"
                    "$sign$timeZoneOffset"
                }
            }
            return null
        }

    override fun getLayoutKey() = "agenda"

    /**
     * AgendaStyle gets an agenda cell and a ROWS empty-state layout gets a flex cell; every other
     * style falls through to the parent.
     */
    override fun createStyle(
        style: StyleBase?,
        values: Map<String, Any>?,
        onClick: ((View, ScreenContext) -> Unit)?
    ): ArticleCell {
        when (style) {
            is AgendaStyle -> {
                return AgendaCellItem(this, values.orEmpty(), style, onClick)
            }
            is EmptyStateLayout -> when (style.layoutType) {
                EmptyStateType.ROWS -> return FlexArticleItem(this, values, onClick)
                else -> {}
            }
        }
        return super.createStyle(style, values, onClick)
    }
}
