/*
 * Clears the app controller's loading flag; OpenPluginFn runs it on Main after each plugin open
 * attempt.
 */
package app.content.navigation

import kotlinx.coroutines.CoroutineScope

internal class OpenPluginCleanupFn(
    private val contentNavigation: ContentNavigation,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        contentNavigation.getAppController().loading.value =
            false
    }
}
