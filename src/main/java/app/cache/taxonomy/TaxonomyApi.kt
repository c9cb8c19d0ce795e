/*
 * Retrofit contract that POSTs to taxonomy and returns a String.
 */
package app.cache.taxonomy

import retrofit2.http.POST

interface TaxonomyApi {
    @POST("taxonomy")
    suspend fun fetchTaxonomy(): String
}
