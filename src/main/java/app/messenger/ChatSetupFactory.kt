/*
 * Each invoke builds a new ConnectionErrorListener from the same client and listener set.
 */
package app.messenger

import app.messenger.MessengerClient.NotificationListeners

class ChatSetupFactory(
    private val client: MessengerClient,
    private val connectionState: NotificationListeners
) : Function0<Any> {
    override fun invoke(): Any = ConnectionErrorListener(client, connectionState)
}
