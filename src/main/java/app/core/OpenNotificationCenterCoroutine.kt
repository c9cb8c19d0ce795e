/*
 * Opens the notification center screen inside the current content fragment.
 */
package app.core

suspend fun CoreApplicationModel.openNotificationCenter() {
    navigation.onContentFragment { contentNavigation, view ->
        contentNavigation.openNotificationCenter(view, null)
    }
}
