/*
 * Declares a Retrofit GET of the user document, relative to the service's base URL, returned as
 * raw text or null.
 */
package app.section

import retrofit2.http.GET

interface UserProfileApi {
    @GET("user")
    suspend fun fetchUser(): String?
}
