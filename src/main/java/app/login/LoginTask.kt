/*
 * Runs one login: creates the grant launcher on the main thread, holds loginState true while the
 * client logs in with the launched grant, then reports the outcome through the callback and clears
 * loginState.
 */
package app.login

import android.util.Log
import app.auth.ChromeTabsGrantLaunch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.login.AuthViewModel as LoginViewModel

suspend fun loginTask(loginViewModel: LoginViewModel) {
    val grant = withContext(Dispatchers.Main) {
        ChromeTabsGrantLaunch(loginViewModel.chromeTabsGrant, null)
    }
    loginViewModel.loginState.set(true)
    try {
        loginViewModel.loginClient.login(grant.launch())
        // The success callback fires only the first time; loginStarted is never reset here.
        if (!loginViewModel.loginStarted) {
            loginViewModel.loginStarted = true
            loginViewModel.callback.onLoginSuccess()
        }
    } catch (e: Throwable) {
        if (e is CancellationException) {
            loginViewModel.loginState.set(false)
            throw e
        }
        Log.w("Login", "Failed to perform login", e)
        runCatching { loginViewModel.callback.onLoginError() }
    }
    // This reset also runs after a failure; a cancellation resets it before rethrowing.
    loginViewModel.loginState.set(false)
}
