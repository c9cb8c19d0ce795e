/*
 * Handles a tap on an alert button off the main thread, in three steps in this order. A link
 * button opens its URL through the content fragment, the alert is marked as seen on the current
 * user profile, and the other alerts go back to the alert manager to be shown next.
 */
package app.alert

import app.analytics.Analytics
import app.core.CoreNavigation
import app.media.dispatcher
import app.remoteconfig.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the link of the tapped button, marks the alert as seen and presents the remaining alerts.
 */
internal class ShowAlertsCoroutine(
    private val button: AlertButton,
    private val alertManager: AlertManager,
    private val alert: Alert,
    private val analytics: Analytics,
    private val alerts: List<Alert>,
    private val remoteConfig: RemoteConfig?,
    private val navigation: CoreNavigation
) {

    suspend fun run(): Unit {

        withContext(dispatcher(Dispatchers.Default)) {

            this@ShowAlertsCoroutine
                    .run {
                        val ctx = button
                        // Only the action "link" opens anything; a missing url, or one
                        // toHttpUrlOrNull rejects, skips navigation silently.
                        ctx.takeIf { it.action == "link" }
                                ?.url?.let {
                            app.ui.AppUtils.toHttpUrlOrNull(it) }
                                ?.let { u ->
                                    navigation.onContentFragment { f, view ->
                                        f.handleSelectOnExternalUrl(u, view)
                                    }
                                }
                    }

            (alertManager.userProfileRepository.resultLiveData.value as app.section.UserProfile?)
                    ?.markInAppAlertAsSeen(alert, button, analytics)

            // minus drops only the first entry equal to alert, so a duplicate stays in the list;
            // an empty list is still handed on.
            val x = alerts.minus(alert)

            alertManager.presentAlert(x, analytics, remoteConfig, navigation)
        }
    }
}
