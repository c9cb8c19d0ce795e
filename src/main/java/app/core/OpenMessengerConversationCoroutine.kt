package app.core

suspend fun CoreApplicationModel.openMessengerConversation(messageText: String?) {
    val model = this

    model.navigation.onContentFragment {
        // messageText is passed through unchanged and may be null.
        openMessenger(it, contentNavigation, messageText)
    }
}
