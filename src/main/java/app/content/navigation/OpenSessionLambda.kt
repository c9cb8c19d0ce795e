package app.content.navigation

import android.net.Uri
import androidx.browser.customtabs.CustomTabsSession

internal class OpenSessionLambda(
    private val contentNavigation: ContentNavigation,
    private val uri: Uri,
) : (w.d.a.i, CustomTabsSession) -> Unit {
    override fun invoke(p1: w.d.a.i, session: CustomTabsSession) {
        // Only the session is used here. A launcher pairing it with the URI is published through
        // the tab switcher.
        contentNavigation.getTabSwitcher().value =
            SessionUriLauncher(
                session,
                uri
            )
    }
}
