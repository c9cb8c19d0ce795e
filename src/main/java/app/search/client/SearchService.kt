/*
 * Declares the Retrofit endpoint that SearchClient posts a query body to, decoding the reply as a
 * SearchResponse.
 */
package app.search.client

import com.renmetix.androidcore.engine.search.json.SearchRequestBody
import com.renmetix.androidcore.engine.search.json.SearchResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface SearchService {

    @POST("search.mpl")
    suspend fun search(@Body body: SearchRequestBody): SearchResponse
}
