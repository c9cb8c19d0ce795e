/*
 * Each invoke builds a new listener picked by id, casting extra to the type that listener takes.
 */
package app.messenger

import app.messenger.MessengerClient.NotificationListeners

class ChatObjectFactory(
    private val id: Int,
    private val extra: Any
) : Function0<Any> {
    override fun invoke(): Any = when (id) {
        0 -> MessengerConnectListener(extra as NotificationListeners)
        1 -> MessengerDisconnectListener(extra as MessengerClient)
        2 -> NewMessageListener(extra as MessengerClient)
        else -> throw NullPointerException()
    }
}
