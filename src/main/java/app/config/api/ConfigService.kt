/*
 * Declares a suspending Retrofit call that POSTs to "conf" and returns the response body as a
 * String.
 */
package app.config.api

import retrofit2.http.POST

interface ConfigService {
	@POST("conf")
	suspend fun fetchConfig(): String

}
