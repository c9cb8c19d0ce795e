/*
 * Fills a popup menu with the records stored under a channel and then shows it. The records are
 * loaded from the database and become menu items whose order is their list index. On the main
 * dispatcher, a click listener turns a chosen item's order back into its record and opens the
 * channel with that single record as its source.
 */
package app.navbar.button

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import app.article.context.ChannelContext
import app.article.context.ScreenContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PopupMenu.popupMenuFillCoroutine(
    anchorItem: ChannelContext,
    popupMenu: PopupMenu,
    barButton: ScreenContext,
    anchorView: View
) {
    val records = anchorItem.database.recordDao().getRecordsByParent(
        anchorItem.channel.id,
        anchorItem.channel.category
    )
    // Every item shares group 0 and id 0, so only the order tells items apart; for example, the
    // third record gets order 2.
    records.forEachIndexed { index, record ->
        popupMenu.menu.add(
            0,
            0,
            index,
            record.localizedTitle(barButton.getLayoutOptions())
        )
    }
    // Setting the listener and calling show() touch Android views, so they run on the main thread.
    withContext(Dispatchers.Main) {
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (menuItem.order < records.size) {
                barButton.createPresenter().openChannelWithSources(
                    anchorItem,
                    listOf(records.get(menuItem.order)),
                    anchorView
                )
            }
            true
        }
        popupMenu.show()
    }
}
