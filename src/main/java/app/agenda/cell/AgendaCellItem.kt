/*
 * Wraps one agenda event context as a grid cell and derives the strings the row shows from it:
 * location, speakers, an end time and a date or time span. The grouping level comes from the
 * parent channel's GROUP_BY setting, or from the style if that is missing. Clicks go to the
 * supplied callback if there is one, and otherwise open the event's detail. For list diffing, the
 * cell also compares dates, location and speaker text on top of the base checks.
 */
package app.agenda.cell

import android.view.View
import androidx.annotation.LayoutRes
import app.article.context.AgendaItemContext
import app.article.context.ChannelContext
import app.article.context.ScreenContext
import app.core.client.cells.agenda.AgendaStyle
import app.core.client.cells.agenda.AgendaRowCell as AgendaCellStyle
import app.config.ConfigKey
import app.content.navigation.ContentNavigation
import app.feed.cell.ArticleCell
import app.grid.CellItem
import app.network.JsonNormalizer
import app.ui.style.StyleKey
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.DateFormat

/**
 * A cell item in an agenda list.
 */
class AgendaCellItem(
    context: AgendaItemContext,
    extras: Map<String, Any?>,
    private val style: AgendaStyle,
    onClick: ((View, ScreenContext) -> Unit)?
) : ArticleCell(context, extras, onClick) {
    private val agendaContext: AgendaItemContext = context

    /** The event this cell shows ([agendaContext]). */
    private val item: AgendaItemContext get() = agendaContext
    /** what level this item groups by (day or month) */
    private val groupBy: AgendaGroup = (context.parent as? ChannelContext)
        ?.channel?.getInfoProperty(ConfigKey.GROUP_BY)
        ?.cast(String::class.java, false)
        ?.let { key ->
            AgendaGroup.values().find {
                // The channel's GROUP_BY string is matched against each AgendaGroup code, so
                // "month" gives MONTH. An unknown code, or a parent that is not a ChannelContext,
                // falls back to style.groupBy.
                it.code == key
            }
        } ?: style.groupBy

    /** location text of the event */
    val startLabel: String? by lazy { context.locationText }

    /** speakers of the event */
    val endLabel: String? by lazy { context.speakerText }

    /** this item is selected */
    @set:JvmName("setItemSelected") // CellItem's `selected` has the JVM setter setSelected
    var isSelected = false
        set(value) {
            field = value
        }

    /** end time to display of this event (if it is on the same day as the start time) */
    val time: String?
        get() {
            // The value is null unless both dates exist, start and end fall on the same day, and
            // the event is not all-day. In that case only the end time is formatted, in SHORT
            // style for the layout's locale.
            val start = agendaContext.startDate ?: return null
            val end = agendaContext.endDate ?: return null
            return if (JsonNormalizer.isSameDay(start, end) && !agendaContext.isAllDayEventValue()) {
                val formatter = DateFormat.getTimeInstance(DateFormat.SHORT, agendaContext.layoutState.getLocale())
                // Setting the zone shows the end time in the event's time zone rather than the
                // device default.
                formatter.timeZone = agendaContext.eventTimeZone
                agendaContext.endDate?.let {
                    formatter.format(it)
                }
            } else null
        }

    /** whether this item can open details */
    fun hasDetail(): Boolean = style.resolveBoolean(StyleKey.HAS_DETAIL) ?: true

    /** formatted timespan or date */
    val date: String?
        get() {
            // With no start date the result is null. With no end date, DAY grouping gives only the
            // time text, and MONTH gives the date text, with the time text appended unless the
            // event is all-day.
            val startDate = agendaContext.startDate ?: return null
            val endDate = agendaContext.endDate
            return if (endDate == null) {
                when (groupBy) {
                    AgendaGroup.DAY -> {
                        agendaContext.timeText
                    }
                    AgendaGroup.MONTH -> {
                        val date = agendaContext.getDateText(false)
                        if (agendaContext.isAllDayEventValue()) {
                            date
                        } else {
                            agendaContext.timeText?.let {
                                "$date $it"
                            } ?: date
                        }
                    }
                }
            } else if (JsonNormalizer.isSameDay(startDate, endDate) && !agendaContext.isAllDayEventValue()) {
                // A same-day timed event shows just its time text. A multi-day or all-day event
                // falls through to the date text.
                agendaContext.timeText
            } else {
                agendaContext.getDateText(false)
            }
        }

    override fun areContentsSame(other: CellItem): Boolean {
        // Contents count as equal only between two agenda cells, and then only as far as the base
        // class checks.
        return if (other is AgendaCellItem) {
            super.areContentsSame(other)
        } else false
    }

    override val viewType: Int
        get() = layoutRes

    /**
     * The layout resource also serves as the view type, so every agenda cell shares one view
     * holder type.
     */
    @get:LayoutRes
    private val layoutRes: Int = R.layout.cell_agenda_item

    /**
     * A supplied callback receives the event context. Without one, navigation runs on the main
     * dispatcher only when HAS_DETAIL is unset or true in the style.
     */
    override fun onClick2(v: View) {
        val onClick = onClick
        if (onClick != null) {
            onClick.invoke(v, item)
        } else if (hasDetail()) {
            GlobalScope.launch(Dispatchers.Main) {
                ContentNavigation(item.getRootContext()).handleSelect(item, v, true)
            }
        }
    }

    override fun isSameItem(other: CellItem): Boolean {
        return if (other is AgendaCellItem) {
            // Two agenda cells are the same item only when the base check passes and their start,
            // end, location and speaker text all match.
            super.isSameItem(other) && agendaContext.startDate == other.agendaContext.startDate && agendaContext.endDate == other.agendaContext.endDate &&
                    agendaContext.locationText == other.agendaContext.locationText && agendaContext.speakerText == other.agendaContext.speakerText
        } else false
    }

    /**
     * The row style is built from the event context and the extras, with null as the third
     * argument.
     */
    override fun createStyle() = AgendaCellStyle(item, extras, null)
}

/** Whether the event lasts whole days ([AgendaItemContext.isAllDayEvent]). */
private fun AgendaItemContext.isAllDayEventValue(): Boolean = isAllDayEvent
