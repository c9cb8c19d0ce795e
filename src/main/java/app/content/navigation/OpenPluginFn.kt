/*
 * Resolves a plugin's entry point and opens it, remembering the entry point for later failures.
 * loadPlugin fetches params from the plugin URL with redirect disabled and the app schemes
 * attached, then reads entrypointUrl. It stores that URL in the app-wide cache keyed by the
 * plugin's unique identifier and opens it through ContentNavigation. A throwable anywhere in that
 * path switches to loadFromCache, which reopens the stored entry point if there is one.
 */
package app.content.navigation

import android.net.Uri
import android.util.Log
import android.view.View
import app.core.AppConstants
import app.json.getJsonAt
import app.plugin2.Plugin
import app.ui.fetchParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl

internal class OpenPluginFn(
    private val plugin: Plugin,
    private val contentNavigation: ContentNavigation,
    private val view: View?,
) {

    /**
     * Cleanup runs in finally under NonCancellable on Dispatchers.Main, so the loading flag is
     * reset on success, on failure and on cancellation.
     */
    suspend operator fun invoke(scope: CoroutineScope) = try {
        loadPlugin()
    } catch (t: Throwable) {
        loadFromCache(t)
    } finally {
        withContext(NonCancellable + Dispatchers.Main) {
            OpenPluginCleanupFn(contentNavigation).invoke(this)
        }
    }

    private suspend fun loadPlugin() {
        val url: HttpUrl = plugin.url.newBuilder().apply {
            addQueryParameter("redirect", false.toString())
            // The schemes are joined with the default ", " separator into a single parameter
            // value.
            addQueryParameter("app_scheme", AppConstants.APP_SCHEMES.joinToString())
        }.build()
        // A null response or a missing entrypointUrl returns quietly, and since nothing is thrown,
        // the cache fallback is not tried.
        val paramsResponse: Map<String, *> =
            contentNavigation.rootContext.platform.app.platformServices.fetchParams(
                url
            ) ?: return
        val entrypointUrlString: String = paramsResponse
            .getJsonAt("entrypointUrl")
            .valueAs(String::class.java, true) ?: return
        val entrypointUrl = Uri.parse(entrypointUrlString) ?: return
        // Remember the entry point so it can be reopened when loading fails later
        val pluginEntryPoints = contentNavigation.rootContext.platform.app.pluginEntryPointUrlCache
        // The map is copied, updated and reassigned as a whole, so the new map goes through the
        // entryPoints property; a repeated identifier overwrites its earlier URL.
        pluginEntryPoints.entryPoints = pluginEntryPoints.entryPoints.toMutableMap().apply {
            put(plugin.uniqueIdentifier, entrypointUrlString)
        }
        contentNavigation.openUri(entrypointUrl, plugin.browserType, view, plugin.url.toString())
    }

    private suspend fun loadFromCache(t: Throwable) {
        Log.e("ContentNavigation", "load pluginUrl failed", t)
        Log.w("ContentNavigation", "falling back to cache")
        // When no entry point was stored for this plugin, the attempt ends after the two log
        // lines.
        val uri = contentNavigation.rootContext.platform.app.pluginEntryPointUrlCache
            .entryPoints[plugin.uniqueIdentifier]
            ?.let { Uri.parse(it) } ?: return
        contentNavigation.openUri(uri, plugin.browserType, view, plugin.url.toString())
    }
}
