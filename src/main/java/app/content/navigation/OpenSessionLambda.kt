/*
 * Serves as a Custom Tabs callback taking a client and a session. Only the session is used: it is
 * wrapped with the URI in an OpenUriAction, imported as SessionUriLauncher, and assigned to
 * ContentNavigation's tab switcher value.
 */
package app.content.navigation

import android.net.Uri
import androidx.browser.customtabs.CustomTabsSession
import androidx.browser.customtabs.CustomTabsClient
import app.content.navigation.OpenUriAction as SessionUriLauncher

internal class OpenSessionLambda(
    private val contentNavigation: ContentNavigation,
    private val uri: Uri,
) : (CustomTabsClient, CustomTabsSession) -> Unit {
    override fun invoke(p1: CustomTabsClient, session: CustomTabsSession) {
        contentNavigation.getTabSwitcher().value =
            SessionUriLauncher(
                session,
                uri
            )
    }
}
