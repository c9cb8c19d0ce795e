/*
 * A table row that stands for one group of notifications and derives everything it shows from the
 * group's live notification list. The cells pipeline drives the rest. Whenever the list changes,
 * it posts the total count and the first notification as the selected item, sets the arrow angle,
 * and emits one cell row per notification. The icon, author image and label each follow the
 * selected item through switchMap. An empty list makes the row remove itself from its section, or
 * remove the whole section when it was the section's only row. Rows are matched for diffing by
 * groupId alone.
 */
package app.table.items

import android.text.Spannable
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.article2.Notification2
import app.author.NewCommentNotification
import app.grid.spacing.NotificationsLayout
import app.media.dispatcher
import app.notification.cell.NotificationCellItem
import app.notificationcenter.NotificationGroupsViewModel
import app.settings.table.TableItem
import app.settings.table.TableSection as TableSection2
import app.ui.AppUtils
import app.ui.style.IconType
import app.ui.style.LocalImageResource
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers

class NotificationGroupTableItem(
    val groupId: String,
    val notifications: LiveData<List<Notification2>>,

    val gridStyle: NotificationsLayout,
    val _table: NotificationGroupsViewModel,
    val isPrimary:Boolean
) : TableItem(null, _table) {

    val selectedIndex = -1
    val indicatorType = IconType.DROP_RIGHT_ARROW
    /**
     * The layout id doubles as the item's view type in getItemType.
     */
    val layoutResId: Int = R.layout.table_notification_group_item

    val rotationAngle: MutableLiveData<Float> = MutableLiveData(0.0f)
    /**
     * rotation, rotationAngle and arrowRotation are one LiveData object, so a write through any of
     * them shows in all three.
     */
    val rotation: LiveData<Float> = rotationAngle
    /** The arrow's angle, as the group card's click listener sets it. */
    @JvmField val arrowRotation: MutableLiveData<Float> = rotationAngle
    /** The table the group's notifications are marked read through when one is selected. */
    @JvmField val source: NotificationGroupsViewModel = _table
    /** The tint of the group's icon: the notifications layout's icon colour. */
    @JvmField val imageTint: Int = gridStyle.iconColor
    /**
     * cells reads this to pick the arrow angle and resets it to false when the group holds a
     * single notification.
     */
    val expanded: MutableLiveData<Boolean> = MutableLiveData(false)
    val expandedState: LiveData<Boolean> = expanded
    /**
     * cells sets this to the group's first notification, and the icon, author image and label
     * below re-run on each change.
     */
    val selectedItem = MutableLiveData<Notification2>()


    val imageResource: LiveData<LocalImageResource?> = selectedItem.switchMap {
        liveData {
            emit(
                it?.getIconImage(table.context)
            )
        }
    }
    val notificationCount = MutableLiveData<Int>(0)

    /**
     * Emits only for a new-comment notification in a group totalling 1. A total of 3 emits nothing
     * for that selection.
     */
    val authorImage = selectedItem.switchMap {
        liveData {
            if (it is NewCommentNotification && notificationCount.value==1 ) {
                emit(
                    it.profileImageUrl
                )
            }
        }
    }
    val label: LiveData<Spannable> = selectedItem.switchMap {
        liveData() {

            // Counts fall back to 1 when notificationCount has no value yet, and a missing
            // selection gives empty text.
            emit(it?.let { notification ->
                val database = table.context.getDatabase()
                notification.getAttributedTextForGroup(database,table.context.getTranslator(),notificationCount.value?:1)
            } ?: SpannableString(""))

        }
    }
    val cells: LiveData<List<NotificationCellItem>> = notifications.switchMap { notifications ->

        liveData(context = dispatcher(Dispatchers.Default)) {
            if (notifications.isNotEmpty()==true) {
                var total = 0
                // Sums each entry's count. For example, entries with counts 2 and 3 give a total
                // of 5.
                notifications.forEach { n -> total += n.count }
                // The count is posted ahead of the selected item, since the author-image and label
                // blocks read notificationCount when the selection changes.
                AppUtils.postOrSetValue(notificationCount, total)
                AppUtils.postOrSetValue(selectedItem,notifications.first().toTypedNotification())
                if ((notifications?.size ?: 0) > 1) {
                    // An expanded group points the arrow at -90 and a collapsed one at 90, while a
                    // single-notification group gets 0 and no rows.
                    val angle = if (expanded.value == true) {
                        -90.0f
                    } else {
                        90.0f
                    }

                    AppUtils.postOrSetValue(rotationAngle,angle)
                    emit(notifications.mapIndexed { index, d2 ->
                        val notificationRow = NotificationCellItem(
                            d2.toTypedNotification(),
                            table.context,
                            _table
                        )
                        // Only the last row gets selected3 set.
                        if (index == notifications.size - 1) {
                            notificationRow.selected3 = true
                        }
                        notificationRow
                    })

                } else {
                    AppUtils.postOrSetValue(expanded,false)
                    AppUtils.postOrSetValue(rotationAngle , 0.0f )
                    emit(emptyList())
                }
            } else {
                emit(emptyList())
                // An empty group emits no rows and takes itself out of the table.
                removeFromSections()

            }
        }
    }


    override fun isSameItem(other: TableItem): Boolean =when(other){
        is NotificationGroupTableItem-> this.groupId==other.groupId
        else->false
    }
    /**
     * Matching contents by groupId only means that a group whose notifications change still
     * compares as unchanged here.
     */
    override fun isSameContents(other: TableItem): Boolean =when(other) {
        is NotificationGroupTableItem -> this.groupId==other.groupId
        else->false
    }
    override fun getItemType(): Int {
        return layoutResId
    }


/**
 * Primary groups sit under the recent header and others under the earlier header. If this row is
 * the section's only item, the whole section is dropped from the table instead of being left
 * empty.
 */
private fun removeFromSections(){
    var section:TableSection2

    if(isPrimary){
        section = _table.getRecentHeader()
    } else {
        section = _table.getEarlierHeader()
    }

    val filtered = section.items.filter { !it.isSameContents(this) }
    if((filtered?.size?:0)>0){
        section.items = filtered
    } else {
        _table.sections.value?.apply {
            // Sections are matched with isSameAs, so every other section stays in place.
            val filtered = this.filter { !it.isSameAs(section)}
            AppUtils.postOrSetValue(_table.mutableSections,filtered)

        }

    }



}




}
