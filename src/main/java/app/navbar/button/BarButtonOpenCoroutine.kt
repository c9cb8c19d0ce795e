/*
 * Runs barButtonOpenViewCoroutine in a child coroutineScope and returns only once it and any
 * coroutines it starts complete.
 */
package app.navbar.button

import android.view.View
import app.article.context.ScreenContext
import kotlinx.coroutines.coroutineScope

internal suspend fun BarButton.barButtonOpenCoroutine(
    screenContext: ScreenContext,
    view: View
) {
    coroutineScope {
        this@barButtonOpenCoroutine.barButtonOpenViewCoroutine(screenContext, view)
    }
}
