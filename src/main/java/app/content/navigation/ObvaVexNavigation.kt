/*
 * Opens the ObvaVex screen for a screen context. The ObvaVex config resolves the argument to a
 * profiles collection context, which is marked to hide the tab bar, made parcelable and put in the
 * bundle under "navDestinationVariables". A null result, including when the feature is disabled,
 * logs an error and returns without navigating.
 */
package app.content.navigation

import android.os.Bundle
import android.util.Log
import android.view.View
import app.article.context.ScreenContext
import androidx.navigation.findNavController
import app.ui.navigateSafe
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObvaVexNavigation(
    private val contentNavigation: ContentNavigation,
    private val obvaVexArg: ScreenContext,
    private val view: View
) {

    suspend operator fun invoke() {
        val context = contentNavigation.configRepository
            .getObvaVexConfig()
            .getProfilesCollectionContext(obvaVexArg)

        if (context == null) {
            Log.e("ContentNavigation", "Error getting ObvaVex context, or feature is disabled")
            return
        } else {
            // apply changes the context itself, so toParcelable below already includes the hidden
            // tab bar.
            val contextAndroid = context.apply {
                hideTabBar = true
            }

            // Make the variables for the NavDestination
            val navDestinationVariables = NavDestinationVariables(
                context = contextAndroid.toParcelable(),
                params = null
            )
            val bundle = Bundle().apply {
                putParcelable("navDestinationVariables", navDestinationVariables)
            }

            // Navigate main thread
            withContext(Dispatchers.Main) {
                // NavController calls must run on the main thread, so only this lookup and
                // navigation are switched there.
                val navController = view.findNavController()
                navController.navigateSafe(
                    R.id.to_obvaVexFragment,
                    bundle
                )
            }
        }
    }
}
