/*
 * Drives the notification center screen. It builds the bar configuration with a single menu
 * button, whose popup entries are handled by MenuItemClickListener. Its behaviour depends on
 * hideTabBar. When the tab bar is hidden, the model keeps its own isRefreshing flag and refreshes
 * notifications itself. Otherwise it mirrors the network client's refresh state, and refresh only
 * renews the token. Construction runs initialize, then starts the repository refresh when the tab
 * bar is hidden.
 */
package app.notificationcenter

import app.channel.isRefreshing
import android.widget.PopupMenu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.PageType
import app.article.context.ScreenContext
import app.grid.spacing.NotificationsLayout
import app.i18n.StringKey
import app.json.getJsonAt
import app.media.BaseViewModel
import app.navbar.button.BarButton
import app.navbar.button.buildConfig
import app.navbar.button.copy
import app.notifications.center.ContentNotificationsManager
import app.ui.mapLiveData
import app.ui.postOrSetValue
import app.ui.style.IconType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationCenterViewModel(
    val context: ScreenContext,
    val arguments: Map<String, Any?>?
): BaseViewModel() {

    override fun getSession() = PageType.NOTIFICATION_CENTER

    val style = NotificationsLayout(context, arguments?.getJsonAt("style")?.getAs<MutableMap<String, String>>())

    val isRefreshing = MutableLiveData(false)
    /**
     * With the tab bar visible, loading follows the network client's refresh state. With it
     * hidden, loading follows the local isRefreshing flag that refresh sets.
     */
    val isLoading: LiveData<Boolean> = if(!context.hideTabBar) context.networkClient.isRefreshing.mapLiveData { it } else isRefreshing

    /**
     * Created on first access, which can be the first menu tap reading its notifications.
     */
    val listViewModel: NotificationGroupsViewModel by lazy { NotificationGroupsViewModel(context.rootContext, style) }

    val repository = context.networkClient.notificationCenterClient
    private val analytics by lazy { ContentNotificationsManager(context.rootContext.platform.app.appContext) }


    // - Private bar button menu

    private val menuButton = BarButton.TitledButton(
        icon = IconType.MORE,
        title = "Menu",
        clickHandler = { v ->
            val menu = PopupMenu(v.context, v)
            menu.menu.add(0, 0, 0, context.layoutOptions[StringKey.NOTIFICATION_PROMPT_SETTINGS])
            menu.menu.add(0, 0, 1, context.layoutOptions[StringKey.NOTIFICATION_PROMPT_CLEAR_ALL])
            if (listViewModel.notifications.value.isNullOrEmpty()) {
                // Index 1 is the clear-all entry. It is disabled when the list is null or empty,
                // so the listener's order-1 branch can't be chosen then.
                menu.menu.getItem(1).isEnabled = false
            }
            menu.setOnMenuItemClickListener(MenuItemClickListener(this, v))
            menu.show()
        })

    init {
        initialize()
        if(context.hideTabBar) {
            context.networkClient.disableLoginScreen()
            // Refresh all notifications when user enters notification center
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) { repository.refreshNotifications() }
        } else
            context.networkClient.enableLoginScreen()
    }

    fun initialize() {
        // The inherited loading flag makes repeated calls no-ops once setup has run.
        if(loading)
            return
        loading = true
        // The title from the arguments wins, and the localized notification center title is the
        // fallback.
        mutableState.postOrSetValue(style.buildConfig(
            title = arguments?.getJsonAt("title")?.getAs<String>() ?: context.layoutOptions[StringKey.NOTIFICATION_CENTER_TITLE],
            showTitle = true
        ).copy(
            buttons = listOf(menuButton)
        ))

        if(context.hideTabBar)
            context.networkClient.disableLoginScreen()
        else
            context.networkClient.enableLoginScreen()

        // Existing notifications are cancelled through the notifications manager each time setup
        // runs.
        analytics.cancelNotifications()

        // The settings store is collected on the IO dispatcher within the view model's scope, so
        // collection stops when the scope is cleared.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) { collectSource(context.settingsStore) }
    }

    /**
     * Load the latest notifications for this user
     */
    fun refresh() {
        viewModelScope.launch {
            // Exceptions from either path are caught and dropped inside the coroutine.
            runCatching {
                // Refresh token if tab bar is visible
                if(!context.hideTabBar)
                    context.networkClient.refreshToken()
                else {
                    // If tab bar is not visible, fetch data within this view
                    isRefreshing.postOrSetValue(true)
                    // The flag is set to true before the fetch and back to false after it, and
                    // that flag is what isLoading reports in this mode.
                    repository.refreshNotifications()
                    isRefreshing.postOrSetValue(false)
                }
            }
        }
    }
}
