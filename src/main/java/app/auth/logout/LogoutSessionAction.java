/*
 * Wraps ChromeTabsLogout.logout as a two-argument task for CustomTabsConnection, so logout runs
 * with the session once the service is connected. The client argument is ignored.
 */
package app.auth.logout;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LogoutSessionAction extends Lambda<Unit> implements Function2<CustomTabsClient, CustomTabsSession, Unit> {
    public final ChromeTabsLogout chromeTabsLogout;

    @Override
    public Unit invoke(CustomTabsClient client, CustomTabsSession tabsSession) {
        CustomTabsSession session = (CustomTabsSession) tabsSession;
        chromeTabsLogout.logout(session);
        return Unit.INSTANCE;
    }

    public LogoutSessionAction(ChromeTabsLogout chromeTabsLogout) {
        // 2 is the arity the Kotlin Lambda base expects for invoke(client, session).
        super(2);
        this.chromeTabsLogout = chromeTabsLogout;
    }
}
