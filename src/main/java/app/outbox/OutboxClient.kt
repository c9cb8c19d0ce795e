/*
 * Fetches an outbox payload from the configured base URL and stores it in a file-backed cache only
 * when it differs from the cached copy. refresh builds a JSON device description, requests it
 * through a cached Retrofit service and compares normalized forms before writing.
 */
package app.outbox

import android.os.Build
import app.network.CommonParams
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import app.network.normalize
import c.a.a.c.preferences.AppPreferencesStore
import app.ui.toJsonMap
import app.file.FileBackedStore as ResourceCache

class OutboxClient(
    val appPreferencesRepository: AppPreferencesStore,
    val platformServices: RetrofitServiceFactory,
    val cache: ResourceCache,
    val platformParams: CommonParams
) {

    private val serviceFactory = ServiceCache(platformServices)

    suspend fun refresh() {
        val info = mapOf(
            "app_version" to "1.0.0",
            "device" to if (platformParams.isTablet) "android-tablet" else "android-phone",
            "idi" to platformParams.deviceId,
            "device_version" to Build.VERSION.RELEASE
        ).toJsonMap()
        val baseUrl = appPreferencesRepository.getMagazineConfiguration().baseUrl!!
        val service = serviceFactory.getService(baseUrl, OutboxService::class.java)
        // The info text is URL-encoded here because the service declares the query parameter as
        // already encoded.
        val apiData = service.fetch(java.net.URLEncoder.encode(info, "UTF-8"))
        if (apiData != null) {
            if (apiData.normalize() != cache.readCache()?.normalize()) {
                cache.writeCache(apiData)
            }
        }
    }

}
