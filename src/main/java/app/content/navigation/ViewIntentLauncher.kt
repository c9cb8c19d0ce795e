/*
 * Opens the URI with a generic ACTION_VIEW intent once an activity arrives, and starts nothing
 * when no installed app resolves the intent.
 */
package app.content.navigation

import android.content.Intent
import android.net.Uri
import app.media.ResultCallback
import androidx.fragment.app.FragmentActivity

internal class ViewIntentLauncher(
    private val uri: Uri,
) : ResultCallback {
    override fun onResult(activity: FragmentActivity) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(activity.applicationContext.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
