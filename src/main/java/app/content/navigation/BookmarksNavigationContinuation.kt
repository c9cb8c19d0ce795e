/*
 * Navigates to the bookmarks screen when invoked, looking up the navigation controller from the
 * stored view and passing the stored bundle as the destination's arguments.
 */
package app.content.navigation

import android.os.Bundle
import android.view.View
import app.ui.AppUtils
import com.ortec.sciencrew.R

/**
 * Opens the bookmarks screen.
 * @see ContentNavigation.openBookmarks
 */
private class BookmarksNavigationContinuation(
    private val view: View,
    private val bundle: Bundle
) {
    suspend operator fun invoke() {
        AppUtils.navigateSafe(
            AppUtils.findNavController(view),
            R.id.to_bookmarksFragment,
            bundle
        )
    }
}
