/*
 * Downloads widgets.js from the configured base URL. It rewrites the file-backed cache only when
 * the normalized download differs from the normalized cached copy.
 */
package app.file

import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import app.network.normalize
import c.a.a.c.preferences.AppPreferencesStore

class WidgetsClient(
    private val appPreferencesRepository: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory,
    private val cache: FileBackedStore
) {
    private val apiClient = ServiceCache(platformServices)

    suspend fun refresh() {
        // The !! throws when no base URL is configured.
        val baseUrl = appPreferencesRepository.getMagazineConfiguration().baseUrl!!
        val json = apiClient.getService(baseUrl, WidgetsApi::class.java).fetchWidgets()
        // A null response leaves the cache as it is.
        json?.let {
            val previousJson = cache.readCache()
            // Differences that normalize removes don't cause a write.
            if (json.normalize() != previousJson?.normalize())
                cache.writeCache(json)
        }
    }
}
