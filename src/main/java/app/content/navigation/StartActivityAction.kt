/*
 * Callback that starts the stored intent from whichever activity it is given.
 */
package app.content.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.media.ResultCallback

internal class StartActivityAction(private val intent: Intent) : ResultCallback {
    override fun onResult(activity: FragmentActivity) {
        activity.startActivity(intent)
    }
}
