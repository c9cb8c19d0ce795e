/*
 * Keeps the auth token in SecurePreferences under a fixed key and mirrors every write into a
 * LiveData, so observers always see the token last set.
 */
package app.auth;

import c.a.a.c.preferences.SecurePreferences;

import androidx.lifecycle.MutableLiveData;
import app.ui.AppUtils;

public final class AuthTokenStore {
    public final SecurePreferences preferences;
    public final String tokenKey;
    public MutableLiveData<String> tokenLiveData;

    public final String getToken() {
        return preferences.getString(tokenKey, null);
    }

    public final void setToken(String token) {
        preferences.edit().putString(tokenKey, token).apply();
        AppUtils.postOrSetValue(tokenLiveData, token);
    }

    public AuthTokenStore(SecurePreferences preferencesStore) {
        super();
        preferences = preferencesStore;
        tokenKey = "authToken";
        // tokenKey is assigned before this line because getToken reads it to seed the LiveData
        // with the stored token.
        AppUtils.postOrSetValue(tokenLiveData = new MutableLiveData<>(), getToken());
    }
}
