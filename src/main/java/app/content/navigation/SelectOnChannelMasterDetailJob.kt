/*
 * Opens the master-detail screen for a channel with the tab bar hidden, bundling the parceled
 * context and the filters converted by toJsonMap.
 */
package app.content.navigation

import android.os.Bundle
import androidx.navigation.NavController
import app.article.context.ChannelContext
import app.ui.navigateSafe
import app.ui.toJsonMap
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R

suspend fun selectAction_on_press_channel_master_detail_job(
    channelContext: ChannelContext,
    filters: Map<String, Any?>?,
    navController: NavController
) {

    channelContext.hideTabBar = true;

    val bundle = Bundle()

    // The destination must read these variables back under the same navDestinationVariables key.
    bundle.putParcelable("navDestinationVariables", NavDestinationVariables(
        channelContext.toParcelable(),
        if (filters != null) filters.toJsonMap() else null
    ))

    navController.navigateSafe(R.id.to_masterDetailFragment, bundle)
}
