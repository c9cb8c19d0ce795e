/*
 * Implements AuthGateway by handing each call to the login client and passing the Kotlin
 * Continuation straight through, so the value returned is whatever that suspend call returns.
 * Logged-in state is read from the token store held by the same login client.
 */
package app.auth;

import app.auth.login.LoginClientImpl;
import app.auth.logout.LogoutModule;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AuthRepository implements AuthGateway {
    public final LoginClientImpl loginClient;
    public final LogoutModule logoutClient;

    @Override
    public Object login(String authorizationUrl, Continuation<? super Unit> continuation) {
        return loginClient.login(authorizationUrl, continuation);
    }

    @Override
    public Object login(Pair<String, String> grant, Continuation<? super Unit> continuation) {
        return loginClient.login(grant, continuation);
    }

    @Override
    public Object logout(String token, Continuation<? super Unit> continuation) {
        return loginClient.logout(token, continuation);
    }

    public boolean isLoggedIn() {
        // Logged in means only that some token is stored; the token is not checked for validity or
        // expiry here.
        return loginClient.accessTokenRepository.getToken() != null;
    }

    public AuthRepository(LoginClientImpl loginClient, LogoutModule logoutClient) {
        super();
        this.loginClient = loginClient;
        this.logoutClient = logoutClient;
    }
}
