/*
 * Logs the user out on the platform and then resets the local magazine configuration. The
 * LogoutService is built on the client and reused while the configured API base URL matches the
 * value kept in the client's accessToken field.
 */
package app.auth.logout

import android.util.Log
import com.renmetix.androidcore.authentication.internal.logout.LogoutRequestBody
import app.ui.AppUtils
import app.auth.logout.LogoutModule as LogoutClientImpl

class LogoutCoroutine(
    private val client: LogoutClientImpl,
    private val accessToken: String
) {
    suspend fun run() {
        try {
            AppUtils.runCatchingSuspend {
                val platformApiBaseUrl = client.appPreferencesRepository.getMagazineConfiguration().apiBaseUrl
                if (client.logoutApi == null || platformApiBaseUrl != client.accessToken) {
                    client.accessToken = platformApiBaseUrl
                    client.retrofitBuilder.baseUrl(platformApiBaseUrl)
                    client.logoutApi = client.retrofitBuilder.build().create(LogoutService::class.java)
                }

                // The token passed to this object, not the client's field, goes into the auth
                // header.
                client.logoutApi!!.logout(accessToken, LogoutRequestBody("exampleapp://deep.link.example"))
            }
        } catch (throwable: Throwable) {
            // Anything that escapes runCatchingSuspend is only logged as a warning and is not
            // rethrown.
            Log.w("Logout", "Failed to logout on platform", throwable)
        } finally {
            // Local state is reset even when the platform call fails
            client.appPreferencesRepository.resetMagazineConfiguration()
        }
    }
}
