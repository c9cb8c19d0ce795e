/*
 * Asks the presenter from screenContext.createPresenter() to open the notification center for the
 * given view.
 */
package app.navbar.button

import android.view.View
import app.article.context.ScreenContext

internal suspend fun BarButton.barButtonOpenViewCoroutine(
    screenContext: ScreenContext,
    view: View
) {
    screenContext.createPresenter().openNotificationCenter(view, screenContext)
}
