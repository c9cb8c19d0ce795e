/*
 * Navigates to the index destination for a channel. It parcels the channel context together with
 * the context's own params into NavDestinationVariables under the "navDestinationVariables" key.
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

internal class HandleSelectOnChannelFn(
    private val context: ChannelContext,
    private val controller: NavController,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // When params is null, NavDestinationVariables gets a null map rather than an empty one.
        val parsedParams: Map<String, Any?>? = context.params
        controller.navigateSafe(
            R.id.to_indexFragment,
            Bundle().apply {
                putParcelable(
                    "navDestinationVariables",
                    NavDestinationVariables(
                        context.toParcelable(),
                        parsedParams?.toJsonMap()
                    )
                )
            }
        )
    }
}
