/*
 * Opens the messenger in the content fragment, passing messageText through, which may be null.
 */
package app.core

suspend fun CoreApplicationModel.openMessengerConversation(messageText: String?) {
    val model = this

    model.navigation.onContentFragment { contentNavigation, view ->
        contentNavigation.openMessenger(view, null, messageText)
    }
}
