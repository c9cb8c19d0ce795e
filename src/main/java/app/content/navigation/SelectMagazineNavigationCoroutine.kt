/*
 * Opens the magazine screen for a channel. It hides the tab bar on that channel and passes its
 * navigation state and the optional value map in the bundle under navDestinationVariables.
 */
package app.content.navigation

import android.os.Bundle
import androidx.navigation.NavController
import app.article.context.ChannelContext
import app.ui.navigateSafe as safeNavigate
import app.ui.toJsonMap
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R

private suspend fun selectMagazineNavigationCoroutine(newChannel: ChannelContext, value: Map<String, Any?>?, events: NavController) {
    newChannel.hideTabBar = true
    val bundle = Bundle()
    bundle.putParcelable("navDestinationVariables", NavDestinationVariables(newChannel.toNavState(), value?.toJsonMap()))
    events.safeNavigate(R.id.to_magazineFragment, bundle)
}
