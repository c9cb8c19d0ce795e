/*
 * Declares Retrofit suspend endpoints to create, update and delete reporter articles. Create and
 * update send a ReporterPostRequestBody and decode a ReporterPostResponse. Delete is a POST to the
 * article's delete path that returns the body as a String.
 */
package app.reporter

import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.renmetix.androidcore.engine.reporter.json.ReporterPostResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface ReporterApi {
    @POST("article")
    suspend fun createArticle(@Body body: ReporterPostRequestBody): ReporterPostResponse

    @PUT("article/{articleId}")
    suspend fun updateArticle(
        @Path("articleId") articleId: Long,
        @Body body: ReporterPostRequestBody,
    ): ReporterPostResponse

    @POST("article/{articleId}/delete")
    suspend fun deleteArticle(@Path("articleId") articleId: Long): kotlin.String
}
