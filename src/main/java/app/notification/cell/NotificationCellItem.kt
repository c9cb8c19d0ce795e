/*
 * Wraps one Notification2 as a grid cell. Its label is built off the main thread through a
 * LiveData on the IO dispatcher, a click passes the view, screen context and groups view model to
 * the notification, and the diff checks compare the notification and its id.
 */
package app.notification.cell

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.article.context.ScreenContext
import app.article2.Notification2
import app.common.date.DisplayDate
import app.grid.CellItem
import app.notificationcenter.NotificationGroupsViewModel
import app.ui.style.IconType
import app.ui.style.StyleBase
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers

class NotificationCellItem(val notification: Notification2, context: ScreenContext, val table: NotificationGroupsViewModel) : CellItem(context) {
    @JvmField val cellStyle = StateHolder(context, null, null, 6)

    var selected3 = false
    override fun createStyle(): StyleBase {
        return StateHolder(context, null, null, 6)
    }
    /**
     * A getter, so it reads layoutId at call time, and every cell of this class reports the
     * notification_cell_item layout.
     */
    override val viewType: Int get() = layoutId

    @JvmField val icon = IconType.DROP_RIGHT_ARROW

    /** Whether the notification was read (the cell then hides its unread marker). */
    @JvmField val read = notification.read_status

    /** When the notification was made, as the cell's style writes dates. */
    @JvmField val date = DisplayDate(notification.cdate, getStyle())

    /** The cell's style (separator, label and date styles, accent colour). */
    fun getItemStyle(): StyleBase = getStyle()

    /**
     * If getAttributedText gives null, the label falls back to an empty SpannableString, so
     * observers never receive null.
     */
    @JvmField val label: LiveData<Spannable> = liveData(Dispatchers.IO) {
        emit(notification.getAttributedText(context.database, context.layoutOptions) ?: SpannableString(""))
    }

    val layoutId = R.layout.notification_cell_item

    override fun onClick2(view: View) {
        notification.handleSelect(view, context, table)
    }

    /**
     * Same item only when both wrap notifications that are equal by their own equals.
     */
    override fun isSameItem(other: CellItem): Boolean {
        return other is NotificationCellItem && this.notification == other.notification
    }

    /**
     * Contents count as the same whenever the ids match, whatever else differs.
     */
    override fun areContentsSame(other: CellItem): Boolean {
        return (other is NotificationCellItem && this.notification.id == other.notification.id)
    }

}
