package app.common.date

import app.ui.style.StyleBase
import java.util.Date

/**
 * A date as a cell shows it: [date] written with [style]'s date formats (the one for today, the one
 * for more than a year ago, or the general one).
 */
class DisplayDate(val date: Date, private val style: StyleBase) {
    val formattedDate: String
        get() = style.formatDate(date)
}
