/*
 * Declares Retrofit suspend endpoints for profiles: post a request body, fetch profiles or
 * connections since an optional time, fetch birthdays for a time-zone value, and search by text;
 * every call decodes a ProfilesResponse.
 */
package app.profiles

import com.renmetix.androidcore.engine.profiles.json.ProfilesRequestBody
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ProfilesApi {
    @POST("profiles")
    suspend fun postProfiles(@Body body: ProfilesRequestBody): ProfilesResponse

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null sinceDate sends no
     * sinceDate at all.
     */
    @GET("profiles")
    suspend fun getProfilesSince(@Query("sinceDate") sinceDate: Long?): ProfilesResponse

    @GET("v2/profiles/connections")
    suspend fun getConnections(@Query("since") sinceDate: Long?): ProfilesResponse

    @GET("v2/profiles/birthdays")
    suspend fun getBirthdays(@Query("tz") tz: Int): ProfilesResponse

    @GET("v2/profiles")
    suspend fun searchProfiles(@Query("q") query: String): ProfilesResponse
}
