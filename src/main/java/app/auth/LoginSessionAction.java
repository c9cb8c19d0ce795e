package app.auth;

import w.d.a.l;

import z.n;
import z.u.b.p;
import z.u.c.j;

/**
 * This is a task for CustomTabsConnection's queue. Once a session exists, it starts login with the
 * url and callback captured here.
 */
public final class LoginSessionAction extends j implements p {
    public final LoginFlow loginFlow;
    public final String url;
    public final LoginFlow.LoginCallback callback;

    @Override
    public Object g(Object client, Object tabsSession) {
        l session = (l) tabsSession;
        this.loginFlow.startLogin(session, this.url, this.callback);
        return n.a;
    }

    public LoginSessionAction(LoginFlow loginFlow, String url, LoginFlow.LoginCallback callback) {
        super(2);
        this.loginFlow = loginFlow;
        this.url = url;
        this.callback = callback;
    }
}
