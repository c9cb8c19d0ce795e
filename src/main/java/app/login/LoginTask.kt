package app.login

import android.util.Log
import app.auth.ChromeTabsGrantLaunch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.login.AuthViewModel as LoginViewModel

suspend fun loginTask(loginViewModel: LoginViewModel) {
    // The grant launch is built on the main thread, while login runs on the caller's context.
    val grant = withContext(Dispatchers.Main) {
        ChromeTabsGrantLaunch(loginViewModel.chromeTabsGrant, null)
    }
    loginViewModel.loginState.set(true)
    try {
        loginViewModel.loginClient.login(grant.launch())
        // The callback runs once, because later logins see loginStarted already set.
        if (!loginViewModel.loginStarted) {
            loginViewModel.loginStarted = true
            loginViewModel.callback.onLoginSuccess()
        }
    } catch (e: Throwable) {
        Log.w("Login", "Failed to perform login", e)
    }
    // This reset also runs after a failure, since every Throwable is caught.
    loginViewModel.loginState.set(false)
}
