package app.article.context

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * The context of the notification center; its badge counts the unread notifications.
 */
class NotificationContext(parent: ScreenContext) : ScreenContext(parent) {

    private val unreadLabel: LiveData<String?> by lazy {
        database.itemDao2().countAllLiveData().map { BadgeCountFormatter().apply(it) }
    }

    override fun shouldShowBadge() = true

    override fun getBadgeCount(): LiveData<String?> = unreadLabel

    override fun equalsContext(other: ScreenContext): Boolean = other is NotificationContext
}
