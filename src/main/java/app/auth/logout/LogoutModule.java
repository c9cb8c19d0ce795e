/*
 * Groups what logging out works with: the Custom Tabs logout launcher, the token store, the app
 * preferences, a data cleaner and a Retrofit builder. The constructor does not set accessToken or
 * logoutApi, so both start as null.
 */
package app.auth.logout;

import app.auth.AuthTokenStore;
import c.a.a.c.preferences.AppPreferencesStore;

import retrofit2.Retrofit;

public final class LogoutModule {
    public String accessToken;

    public final ChromeTabsLogout chromeTabsLogout;

    public final AuthTokenStore accessTokenRepository;

    public final AppPreferencesStore appPreferencesRepository;

    public final DataCleaner dataCleaner;

    public LogoutService logoutApi;

    public final Retrofit.Builder retrofitBuilder;

    public LogoutModule(Retrofit.Builder retrofitBuilder, ChromeTabsLogout chromeTabsLogout, AuthTokenStore accessTokenRepository, AppPreferencesStore appPreferencesRepository, DataCleaner dataCleaner) {
        super();
        this.retrofitBuilder = retrofitBuilder;
        this.chromeTabsLogout = chromeTabsLogout;
        this.accessTokenRepository = accessTokenRepository;
        this.appPreferencesRepository = appPreferencesRepository;
        this.dataCleaner = dataCleaner;
    }
}
