/*
 * Retrofit declaration of the logout POST, which sends the user token in a request header along
 * with a LogoutRequestBody; no response body is read.
 */
package app.auth.logout

import com.renmetix.androidcore.authentication.internal.logout.LogoutRequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LogoutService {

    @POST("logout")
    suspend fun logout(
        @Header("x-iz-auth-token-user")
        accessToken: String?,
        @Body
        body: LogoutRequestBody
    )
}
