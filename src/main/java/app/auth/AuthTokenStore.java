package app.auth;

import c.a.a.c.preferences.SecurePreferences;

import w.r.h0;

/**
 * Null from getToken means no token is stored.
 */
public final class AuthTokenStore {
    public final SecurePreferences preferences;
    public final String tokenKey;
    public h0<String> tokenLiveData;

    public final String getToken() {
        return preferences.getString(tokenKey, null);
    }

    public final void setToken(String token) {
        preferences.edit().putString(tokenKey, token).apply();
        c.f.a.c.a.k(tokenLiveData, token);
    }

    public AuthTokenStore(SecurePreferences preferencesStore) {
        super();
        preferences = preferencesStore;
        tokenKey = "authToken";
        // The live data starts from the persisted token, or null if none is stored.
        c.f.a.c.a.k(tokenLiveData = new h0<>(), getToken());
    }
}
