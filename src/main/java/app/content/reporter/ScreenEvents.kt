package app.content.reporter

import app.article.context.ScreenContext

/**
 * What a screen does each time it comes back into view, beside posting its bar: a screen shown
 * with the tab bar hidden (a popup, or the post editor pushed over a tab) keeps the login screen
 * from being presented over it; any other screen allows it again. The plugin, birthdays and
 * notification screens do the same in their becameVisible.
 */
class ScreenEvents(private val context: ScreenContext) {
    fun onResumed() {
        if (context.hideTabBar) {
            context.networkClient.disableLoginScreen()
        } else {
            context.networkClient.enableLoginScreen()
        }
    }
}

/** The screen-visibility events of this context's screen. */
fun ScreenContext.screenEvents() = ScreenEvents(this)
