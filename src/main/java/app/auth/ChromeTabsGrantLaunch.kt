/*
 * Turns the callback-based login of the grant into a suspending call that returns the
 * authorization code paired with a second string. It switches to the main thread, wraps the
 * coroutine continuation in a callback, and hands that callback to a session task queued on the
 * grant's connection. If queuing throws, it passes the callback straight to a login start without
 * a session instead.
 */
package app.auth

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth.LoginFlow as ChromeTabsAuthorizationGrant

class ChromeTabsGrantLaunch(
    private val grant: ChromeTabsAuthorizationGrant,
    private val authorizationUrl: String?
) {

    private class AuthorizationCallback(
        private val continuation: Continuation<Pair<String, String>>
    ) : ChromeTabsAuthorizationGrant.LoginCallback {
        override fun onResult(authorizationCodeAndMagazine: Pair<String, String>?) {
            // A null result resumes with CancellationException, so a missing browser cancels the
            // awaiting coroutine rather than returning a value.
            if (authorizationCodeAndMagazine != null) continuation.resume(authorizationCodeAndMagazine)
            else continuation.resumeWithException(CancellationException("No browser for login"))
        }
    }

    suspend fun launch(): Pair<String, String> = withContext(Dispatchers.Main) {
        suspendCoroutine<Pair<String, String>> { continuation ->
            val authorizationCallback = AuthorizationCallback(continuation)
            try {
                grant.connection.enqueueTask(LoginSessionAction(grant, authorizationUrl, authorizationCallback))
            } catch (throwable: Throwable) {
                Log.e("ChromeTabsAuthorization", "Error connection to CustomTabsService", throwable)
                // Fall back to starting the login without a custom tabs session
                grant.startLogin(null, authorizationUrl, authorizationCallback)
            }
        }
    }
}
