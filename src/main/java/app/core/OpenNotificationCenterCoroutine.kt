package app.core

suspend fun CoreApplicationModel.openNotificationCenter() {
    navigation.onContentFragment {
        // Opened from the content fragment with null as the second argument.
        openNotificationCenter(it, null)
    }
}
