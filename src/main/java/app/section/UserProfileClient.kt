/*
 * Fetches the user document from the configured base URL, parses it into a map and saves it
 * through the repository as a UserProfile.
 */
package app.section

import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import c.a.a.c.preferences.AppPreferencesStore
import app.ui.AppUtils

class UserProfileClient(
    private val appPreferencesRepository: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory,
    private val repository: UserProfileRepository
) {
    private val apiClient = ServiceCache(platformServices)

    suspend fun refresh() {
        val config = appPreferencesRepository.getMagazineConfiguration()
        // The !! throws when the configuration has no base URL.
        val raw = apiClient.getService(config.baseUrl!!, UserProfileApi::class.java).fetchUser()
        // A null or unparsable response returns without saving, so the stored profile stays.
        val data = AppUtils.parseJsonMap(raw) ?: return
        repository.saveProfile(UserProfile(data))
    }
}
