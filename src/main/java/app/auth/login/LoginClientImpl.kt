/*
 * Exchanges a browser login for an access token and stores it. The first login call waits for the
 * code pair from ChromeTabsGrantLaunch, and the second posts that pair to the token endpoint. It
 * does so through a LoginService that is built lazily and reused while the base URL stays the
 * same, and a received token goes into accessTokenRepository.
 */
package app.auth.login

import android.util.Log
import app.auth.AuthGateway
import app.auth.AuthTokenStore
import app.auth.LoginFlow as ChromeTabsAuthorizationGrant
import app.auth.ChromeTabsGrantLaunch
import app.media.dispatcher
import c.a.a.c.preferences.AppPreferencesStore
import com.renmetix.androidcore.authentication.internal.login.TokenRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class LoginClientImpl(
    private val chromeTabsAuthorizationGrant: ChromeTabsAuthorizationGrant,
    @JvmField val accessTokenRepository: AuthTokenStore,
    private val appPreferencesRepository: AppPreferencesStore,
    private val retrofitBuilder: Retrofit.Builder
) : AuthGateway {

    private var loginService: LoginService? = null
    private var baseUrl: String? = null

    override suspend fun login(authorizationUrl: String?) {
        val authorizationCodeAndMagazine =
            ChromeTabsGrantLaunch(chromeTabsAuthorizationGrant, authorizationUrl).launch()
        login(authorizationCodeAndMagazine)
    }

    /**
     * The first value of the pair is sent as the code and the second as the last field of the
     * request body. A null response or any thrown error leaves the stored token unchanged, and
     * errors are only logged, so callers cannot tell success from failure.
     */
    override suspend fun login(authorizationCodeAndMagazine: Pair<String, String>) {
        withContext(Dispatchers.dispatcher) {
            try {
                val tokenResponse = getLoginService().fetchToken(
                                    TokenRequestBody(
                                        "authorization_code",
                                        authorizationCodeAndMagazine.first,
                                        "exampleapp://deep.link.example",
                                        authorizationCodeAndMagazine.second
                                    )
                ) ?: return@withContext

                accessTokenRepository.setToken(tokenResponse.token)
            } catch (throwable: Throwable) {
                Log.e("LoginClient", "Error getting token", throwable)
            }
        }
    }

    /**
     * Forgets the session: the stored token is cleared, so requests go out signed out. A token
     * that the platform refused (see TokenRefresher) is dropped the same way.
     */
    override suspend fun logout(token: String?) {
        accessTokenRepository.setToken(null)
    }

    private fun getLoginService(): LoginService {
        // The magazine URL wins when it is set; otherwise the platform URL is used.
        val platformApiBaseUrl = appPreferencesRepository.getMagazineConfiguration().magazine
            ?: appPreferencesRepository.getMagazineConfiguration().platform

        // Rebuild the service only when the base URL changed
        if (loginService == null || platformApiBaseUrl != baseUrl) {
            baseUrl = platformApiBaseUrl
            // The injected builder itself is changed here, so it keeps the base URL from the most
            // recent rebuild.
            retrofitBuilder.baseUrl(platformApiBaseUrl)
            loginService = retrofitBuilder.build().create(LoginService::class.java)
        }

        return loginService!!
    }
}
