package app.settings

import android.view.View
import app.article.context.PlatformContext

class OpenAppSettingsAction(
    private val context: PlatformContext,
) : (View) -> Unit {
    /**
     * Opens the app's notification settings from the clicked view's context.
     */
    override fun invoke(view: View) {
        AppNotificationSettingsAction().open(view.context)
    }
}
