/*
 * Navigates to the magazine destination for a channel, bundling the channel context with params
 * passed into the constructor rather than read from context.params.
 */
package app.content.navigation

import android.os.Bundle
import androidx.navigation.NavController
import app.article.context.ChannelContext
import app.ui.navigateSafe
import app.ui.toJsonMap
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.CoroutineScope

internal class HandleSelectOnChannelMagazineFn(
    private val context: ChannelContext,
    private val params: Map<String, Any?>?,
    private val controller: NavController,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The flag is set before context.toParcelable() is called below, so it is already set on
        // the context when the context is parcelled.
        context.hideTabBar = true
        controller.navigateSafe(
            R.id.to_magazineFragment,
            Bundle().apply {
                putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(
                        context.toParcelable(),
                        params?.toJsonMap()
                    )
                )
            }
        )
    }
}
