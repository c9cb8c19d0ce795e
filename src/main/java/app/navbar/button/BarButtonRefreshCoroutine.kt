package app.navbar.button

import app.article.context.ScreenContext

/**
 * Suspends until the network client's inboxEvents call for this context returns.
 */
internal suspend fun BarButton.barButtonRefreshCoroutine(screenContext: ScreenContext) {
    screenContext.getNetworkClient().inboxEvents()
}
