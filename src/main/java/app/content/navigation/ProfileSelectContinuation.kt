package app.content.navigation

import android.os.Bundle
import android.view.View
import app.article.context.ScreenContext
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R

/**
 * Opens the profile detail screen for [context].
 * @see ContentNavigation.handleSelectOnProfile
 */
private class ProfileSelectContinuation(
    private val context: ScreenContext,
    private val view: View
) {
    /**
     * Navigation goes through the nav controller found from view, so view must still be attached
     * to a navigation host when this runs.
     */
    operator fun invoke() {
        // Pass the context on to the profile detail screen
        val args = Bundle().apply {
            // The detail screen reads its arguments under this key; the second value of
            // NavDestinationVariables is always left null here.
            putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), null))
        }
        AppUtils.navigateSafe(AppUtils.findNavController(view), R.id.to_profileDetailFragment, args)
    }
}
