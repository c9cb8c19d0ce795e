/*
 * Retrofit endpoint that fetches the remote config as raw text.
 */
package app.remoteconfig

import retrofit2.http.GET

interface RemoteConfigService {
    @GET("v2/conf")
    suspend fun fetchConfig(): String
}
