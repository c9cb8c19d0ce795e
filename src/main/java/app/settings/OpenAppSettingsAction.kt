package app.settings

import android.view.View
import app.article.context.PlatformContext

class OpenAppSettingsAction(
    private val context: PlatformContext,
) : (View) -> Unit {
    /**
     * Ignores the clicked view and opens platform settings with AppNotificationSettingsAction.
     */
    override fun invoke(view: View) {
        context.getPlatform().openSettings(AppNotificationSettingsAction())
    }
}
