package app.navbar.button

import app.article.context.ScreenContext

/**
 * Suspends until the network client has synced this app's pending events (syncAllEventsIfNeeded).
 */
internal suspend fun BarButton.barButtonRefreshCoroutine(screenContext: ScreenContext) {
    screenContext.getNetworkClient().syncAllEventsIfNeeded()
}
