/*
 * Declares a Retrofit GET of widgets.js, relative to the service's base URL, returned as raw text
 * or null.
 */
package app.file

import retrofit2.http.GET

interface WidgetsApi {
    @GET("widgets.js")
    suspend fun fetchWidgets(): String?
}
