/*
 * Adapts a pending login to the two-argument task shape that CustomTabsConnection queues, so
 * startLogin runs with the session once the Custom Tabs service is connected. The client argument
 * is ignored.
 */
package app.auth;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LoginSessionAction extends Lambda<Unit> implements Function2<CustomTabsClient, CustomTabsSession, Unit> {
    public final LoginFlow loginFlow;
    public final String url;
    public final LoginFlow.LoginCallback callback;

    @Override
    public Unit invoke(CustomTabsClient client, CustomTabsSession tabsSession) {
        CustomTabsSession session = (CustomTabsSession) tabsSession;
        this.loginFlow.startLogin(session, this.url, this.callback);
        return Unit.INSTANCE;
    }

    public LoginSessionAction(LoginFlow loginFlow, String url, LoginFlow.LoginCallback callback) {
        // The Lambda constructor takes the arity, which is 2 for invoke(client, session).
        super(2);
        this.loginFlow = loginFlow;
        this.url = url;
        this.callback = callback;
    }
}
