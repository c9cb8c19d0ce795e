package app.network

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The path is passed encoded, so slashes in it stay segment separators instead of becoming %2F.
 */
internal interface PlatformApi {

    /**
     * Fetches a document from the platform.
     * Pass in an empty map for queryParams if you don't care about them.
     *
     * @param path  the url relative to the platform base
     * @param queryParams query params for the request
     */
    @GET("{path}")
    suspend fun fetch(@Path(value = "path", encoded = true) path: String, @QueryMap queryParams: Map<String, String>): String?
}
