/*
 * Handles taps on the notification center's popup menu and tells its two entries apart by their
 * order. Order 0 opens the notifications settings table through the anchor view's nav controller.
 * It passes along the view model's screen context and the localized title. Order 1 marks every
 * notification as read through the view model's repository, in a background coroutine. Any other
 * order returns false, so the click is left unhandled.
 */
package app.notificationcenter

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.navigation.findNavController
import app.i18n.StringKey
import app.settings.SettingsMenuType
import app.ui.navigateSafe
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.ortec.sciencrew.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MenuItemClickListener(
    private val viewModel: NotificationCenterViewModel,
    private val anchorView: View
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Both entries are added with item id 0, so order is the only value that separates them.
        // Swapping the add calls in the view model would swap these actions.
        return when (item.order) {
            0 -> {
                val navigator = viewModel
                val navContext = navigator.context
                val bundle = Bundle()
                bundle.putParcelable("navDestinationVariables", NavDestinationVariables(navContext.toParcelable(), null))
                // The settings table opens as the notifications type and asks for a full refresh
                // if it needs one.
                bundle.putParcelable(
                    "BASIC_TABLE_PARCELABLE",
                    BasicTableParcelable(
                        type = SettingsMenuType.NOTIFICATIONS,
                        title = navigator.context.layoutOptions[StringKey.NOTIFICATION_CENTER_TITLE],
                        null,
                        initiateFullRefreshIfNeeded = true
                    )
                )
                anchorView.findNavController().navigateSafe(R.id.to_basicTableFragment, bundle)
                true
            }
            1 -> {
                // Returns true as soon as the coroutine is launched, before the repository has
                // finished marking anything.
                GlobalScope.launch { viewModel.repository.markAllNotificationsAsRead() }
                true
            }
            else -> false
        }
    }
}
