/*
 * Retrofit declaration of the POST to the token path, resolved against the base URL that
 * LoginClientImpl chooses.
 */
package app.auth.login

import com.renmetix.androidcore.authentication.internal.login.TokenRequestBody
import com.renmetix.androidcore.authentication.internal.login.TokenResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {

    @POST("token")
    suspend fun fetchToken(
        @Body
        body: TokenRequestBody
    ): TokenResponse?
}
