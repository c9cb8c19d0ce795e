/*
 * Builds Retrofit services whose OkHttp client carries an auth interceptor, and optionally a
 * progress interceptor, with Moshi set up for nulls, TabType and Date values. createService
 * assembles the client and converter into one builder. create then sets a base URL on that shared
 * builder and builds the requested interface from it.
 */
package app.network

import app.auth.AuthRepository
import app.auth.AuthTokenStore
import app.json.DateFigureItOutAdapter
import app.network.auth.AuthTokenInterceptor
import app.auth.retry.TokenRefresher
import app.auth.retry.TokenRefresherHolder
import app.ui.AppUtils.createConverterFactory
import app.ui.AppUtils.createHttpClientBuilder
import app.ui.badge.TabType
import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import java.util.Date

class RetrofitServiceFactory(private val retrofitBuilder: Retrofit.Builder) {

    /**
     * The shared builder keeps whichever base URL was set last, so each call sets its own before
     * building. Services built earlier keep their own URL.
     */
    fun <T> create(baseUrl: String, interfaceClass: Class<T>): T {
        retrofitBuilder.baseUrl(baseUrl)
        return retrofitBuilder.build().create(interfaceClass)
    }

    companion object {
        fun createService(
            accessTokenRepository: AuthTokenStore,
            authenticationClient: AuthRepository,
            paramsInjector: PlatformRequestRewriter,
            progressListener: ProgressListener? = null,
            retryAuth: Boolean = true
        ): RetrofitServiceFactory {
            // With retryAuth false the interceptor receives null instead of a refresher.
            val refresher = if (retryAuth) {
                TokenRefresherHolder(TokenRefresher(authenticationClient))
            } else {
                null
            }
            val authInterceptor = AuthTokenInterceptor(
                accessTokenRepository,
                paramsInjector,
                refresher
            )

            val okHttpClientBuilder = createHttpClientBuilder()
                .addInterceptor(authInterceptor)
            if (progressListener != null) {
                // As a network interceptor it runs after application interceptors such as the auth
                // one, so it sees the request after rewriting.
                okHttpClientBuilder.addNetworkInterceptor(ProgressInterceptor(progressListener))
            }

            val okHttpClient = okHttpClientBuilder.build()
            val moshi = Moshi.Builder()
                .add(SerializeNulls.JSON_ADAPTER_FACTORY)
                .add(TabType::class.java, TabType.typeAdapter)
                .add(Date::class.java, DateFigureItOutAdapter().nullSafe())
                .build()
            val retrofitBuilder = createConverterFactory(moshi)
            retrofitBuilder.client(okHttpClient)

            return RetrofitServiceFactory(retrofitBuilder)
        }
    }
}
