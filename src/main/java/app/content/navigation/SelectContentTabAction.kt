/*
 * Callback that switches the bottom navigation to a tab chosen by index once an activity is
 * available, then resumes the suspended caller.
 */
package app.content.navigation

import androidx.fragment.app.FragmentActivity
import app.media.ResultCallback
import app.ui.getNavTabs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.sciencrew.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class SelectContentTabAction(private val tab: Int, private val contentNavigation: ContentNavigation, private val continuation: Continuation<Unit>) : ResultCallback {

    override fun onResult(activity: FragmentActivity) {
        val bottomNav: BottomNavigationView = activity.findViewById(R.id.bottom_navigation)
        val tabs = bottomNav.getNavTabs()
        val index = tab
        // An empty tab list or an index at or past the tab count leaves the selection unchanged.
        if (tabs.isNotEmpty() && index < tabs.size) {
            contentNavigation.rootContext.run {
                // The menu item id is looked up by resource name, so tab 2 maps to the id named
                // content_navigation_2 in the app package.
                bottomNav.selectedItemId = platform.app.appContext.resources.getIdentifier("content_navigation_$index", "id", platform.app.appContext.packageName)
            }
        }
        // The continuation is resumed in every case, so the waiting coroutine goes on even if no
        // tab was selected.
        continuation.resume(Unit)
    }

}
