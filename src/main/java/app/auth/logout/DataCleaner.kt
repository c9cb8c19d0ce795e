/*
 * Wipes local user data: web cache and history, saved profile, push token, language setting,
 * plugin entry points, every database table, the cache directory, scheduled work, shown
 * notifications and cookies. The WebView steps run on the calling thread, while the rest runs in a
 * fire-and-forget GlobalScope coroutine, so clearData returns before the wipe finishes.
 */
package app.auth.logout

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.room.withTransaction
import androidx.work.WorkManager
import app.fcm.FcmTokenStore
import app.media.dispatcher
import app.notification.LocalNotifier
import app.plugin2.PluginEntryPoints
import c.a.a.c.preferences.AppPreferencesStore
import app.section.UserProfileRepository
import com.renmetix.androidcore.engine.database.CoreDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DataCleaner(
    private val applicationContext: Context,
    private val database: CoreDatabase,
    private val cacheDir: File,
    private val userProfileRepository: UserProfileRepository,
    private val pushNotificationsTokenRepository: FcmTokenStore,
    private val appPreferencesRepository: AppPreferencesStore,
    private val pluginUrlsCache: PluginEntryPoints
) {
    fun clearData() {
        // A throwaway WebView is created only to clear the web cache and is then destroyed.
        // Because WebView has to be created on the main thread, clearData must be called there.
        val webView = WebView(applicationContext)
        webView.clearCache(true)
        webView.clearHistory()
        webView.destroy()

        GlobalScope.launch(Dispatchers.dispatcher) {
            userProfileRepository.saveProfile(null)
            pushNotificationsTokenRepository.preferencesStore.edit()
                .putString(pushNotificationsTokenRepository.tokenKey, null).apply()
            appPreferencesRepository.initLanguage()
            pluginUrlsCache.setEntryPoints(null)

            database.withTransaction {
                database.clearAllTables()
            }

            cacheDir.deleteRecursively()
            // The directory itself is recreated empty after the recursive delete.
            cacheDir.mkdir()

            WorkManager.getInstance(applicationContext).cancelAllWork()
            LocalNotifier(applicationContext).notificationManager.cancelAll()

            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
    }
}
