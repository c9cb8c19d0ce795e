/*
 * Opens the channel order view through the screen's presenter; screenContext must be a
 * ChannelContext or the cast throws ClassCastException.
 */
package app.navbar.button

import android.view.View
import app.article.context.ChannelContext
import app.article.context.ScreenContext

internal suspend fun BarButton.barButtonViewCoroutine(
    screenContext: ScreenContext,
    view: View
) {
    screenContext.createPresenter().openChannelOrderView(view, screenContext as ChannelContext)
}
