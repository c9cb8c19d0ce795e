/*
 * Refreshes the cached schedule by fetching the latest text and comparing it with the cached copy
 * after normalize. If they differ, it rewrites the cache file and resets the repository.
 */
package app.cache.schedule

import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import app.network.normalize
import c.a.a.c.preferences.AppPreferencesStore
import app.ui.AppUtils.runCatchingSuspend

/**
 * Update live schedule
 */
class ScheduleClient(
    private val appPreferencesRepository: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory,
    private val cache: ScheduleFileCache,
    private val repository: ScheduleRepository,
) {
    private val serviceFactory = ServiceCache(platformServices)

    suspend fun refresh() {
        val oldSchedule = cache.load()
        // If this block yields null, refresh returns and leaves both the cache and the repository
        // untouched.
        val latest = runCatchingSuspend {
            val baseUrl = appPreferencesRepository.getMagazineConfiguration().scheduleBaseUrl!!
            serviceFactory.getService(baseUrl, ScheduleApi::class.java).fetchSchedule()
        } ?: return
        val isNotUptoDateWithServer = latest.normalize() != oldSchedule?.normalize()
        if (isNotUptoDateWithServer) {
            cache.file.writeText(latest)

            // update repository values
            repository.cachedSchedule = null
            // Reloads only while liveSchedule has observers, since cachedSchedule was just
            // cleared.
            if (repository.liveSchedule.hasObservers()) {
                repository.getSchedule()
            }
        }
    }
}
