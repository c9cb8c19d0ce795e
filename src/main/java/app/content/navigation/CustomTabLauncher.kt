/*
 * Opens the stored URI in a Custom Tab once onResult supplies an activity.
 */
package app.content.navigation

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.media.ResultCallback
import app.ui.applyAppStyling
import androidx.fragment.app.FragmentActivity

internal class CustomTabLauncher(
    private val uri: Uri,
) : ResultCallback {
    override fun onResult(activity: FragmentActivity) {
        // applyAppStyling works on the builder and takes the activity, so it has to run before
        // build().
        val customTabsIntent = CustomTabsIntent.Builder().applyAppStyling(activity).build()
        customTabsIntent.launchUrl(
            activity,
            uri
        )
    }
}
