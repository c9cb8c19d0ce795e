package app.article.context

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * The context of the messenger; its badge counts the unread messages of all conversations.
 */
class MessengerContext(parent: ScreenContext) : ScreenContext(parent) {

    private val unreadLabel: LiveData<String?> by lazy {
        database.conversationDao().getUnreadCount().map { BadgeCountFormatter().apply(it) }
    }

    override fun shouldShowBadge() = true

    override fun getBadgeCount(): LiveData<String?> = unreadLabel

    override fun equalsContext(other: ScreenContext): Boolean = other is MessengerContext
}
