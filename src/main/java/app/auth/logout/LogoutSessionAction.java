package app.auth.logout;

import w.d.a.l;

import z.n;
import z.u.b.p;
import z.u.c.j;

/**
 * This is a queued task that runs the browser logout once a Custom Tabs session is available.
 */
public final class LogoutSessionAction extends j implements p {
    public final ChromeTabsLogout chromeTabsLogout;

    @Override
    public Object g(Object client, Object tabsSession) {
        l session = (l) tabsSession;
        chromeTabsLogout.logout(session);
        return n.a;
    }

    public LogoutSessionAction(ChromeTabsLogout chromeTabsLogout) {
        super(2);
        this.chromeTabsLogout = chromeTabsLogout;
    }
}
