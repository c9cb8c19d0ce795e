/*
 * Passes the possibly null remote config header straight to the view model's refresh.
 */
package app.content.navigation

import app.remoteconfig.RemoteConfig

class ContentStateUpdate(
    private val viewModel: ContentViewModel,
    private val header: RemoteConfig?,
) {

    suspend operator fun invoke() {
        viewModel.onRefresh(header)
    }
}
