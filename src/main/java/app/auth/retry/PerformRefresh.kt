/*
 * Calls logout on the login client, returning true if it completes and false after logging any
 * throwable.
 */
package app.auth.retry

import android.util.Log
import androidx.annotation.WorkerThread

@WorkerThread
internal suspend fun TokenRefresher.performRefresh(): Boolean {
    try {
        loginClient.logout(null)
        return true
    } catch (e: Throwable) {
        Log.e("TokenRefresher", "login", e)
    }
    return false
}
