/*
 * Fetches the taxonomy and compares its normalized JSON with the cached text. Only when they
 * differ does it rewrite the cache file and clear the repository index.
 */
package app.cache.taxonomy

import app.network.JsonNormalizer
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import c.a.a.c.preferences.AppPreferencesStore

class TaxonomyClient(
    private val appPreferencesRepository: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory,
    private val cache: TaxonomyFileCache,
    private val repository: TaxonomyRepository
) {

    private val serviceFactory = ServiceCache(platformServices)

    suspend fun refresh()
    {
        val currentText: String? = cache.readCache()
        val key = appPreferencesRepository.magazineConfiguration.apiBaseUrl!!
        val client = serviceFactory.getService(key,TaxonomyApi::class.java)
        val newText = client.fetchTaxonomy()

        // Both texts go through JsonNormalizer before comparing. With no cached text, the right
        // side is null.
        val isChanged = JsonNormalizer.normalize(newText) !=
                        currentText?.let { JsonNormalizer.normalize(it) }

        if (isChanged) {
            cache.file.writeText(newText)
            // Nulling the index drops whatever was held for the old text. This happens only after
            // the new file is written.
            repository.index = null
        }

    }

}
