/*
 * Opens the new personal conversation screen for a screen context. The ObvaVex config turns the
 * argument into a profiles collection context, which is marked to hide the tab bar, made
 * parcelable and sent as the navigation bundle. A null context, including when the feature is
 * disabled, logs an error and nothing is navigated.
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

class NewConversationNavigation(
    private val contentNavigation: ContentNavigation,
    private val conversationArg: ScreenContext,
    private val view: View
) {

    suspend operator fun invoke() {
        val context = contentNavigation.configRepository
            .getObvaVexConfig()
            .getProfilesCollectionContext(conversationArg)

        if (context == null) {
            Log.e("ContentNavigation", "Error getting ObvaVex context, or feature is disabled")
            return
        } else {
            // apply changes the returned context itself, so the hidden tab bar is carried into the
            // parcelable made from it.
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
                    R.id.to_newPersonalConversationFragment,
                    bundle
                )
            }
        }
    }
}
