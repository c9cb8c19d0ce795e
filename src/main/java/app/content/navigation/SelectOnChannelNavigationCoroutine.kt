/*
 * Chooses between the article detail screen and the magazine screen, hides the tab bar on the
 * chosen context and navigates with its state bundled.
 */
package app.content.navigation

import android.os.Bundle
import androidx.navigation.NavController
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.ui.navigateSafe as safeNavigate
import app.ui.toJsonMap
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R

private suspend fun selectOnChannelNavigationCoroutine(source: ArticleContext?, events: NavController, newChannel: ChannelContext, value: Map<String, Any?>?) {
    val bundle: Bundle
    val destination: Int
    // A given source article takes precedence, so the channel and the value map are then ignored,
    // and the article state is sent with no variables.
    if (source != null) {
        source.hideTabBar = true
        bundle = Bundle()
        bundle.putParcelable("navDestinationVariables", NavDestinationVariables(source.toNavState(), null))
        destination = R.id.to_articleDetailFragment
    } else {
        newChannel.hideTabBar = true
        bundle = Bundle()
        bundle.putParcelable("navDestinationVariables", NavDestinationVariables(newChannel.toNavState(), value?.toJsonMap()))
        destination = R.id.to_magazineFragment
    }
    events.safeNavigate(destination, bundle)
}
