/*
 * Retrofit interface for two article-info endpoints: posting a comments request and reading the
 * users who liked an article. Both are suspend functions, and paths resolve against the base URL
 * the service is built with.
 */
package app.articleinfo

import com.renmetix.androidcore.engine.articleinfo.comments.json.ArticleInfoCommentsRequestBody
import com.renmetix.androidcore.engine.articleinfo.likes.json.ArticleLikesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ArticleInfoApi {

    @POST("articleinfo.mpl")
    suspend fun postArticleInfoComments(@Body body: ArticleInfoCommentsRequestBody) : String

    /**
     * articleId fills the path segment, while profiles and n are sent as query parameters carrying
     * the caller's flag and maximum.
     */
    @GET("v2/content/article/{articleId}/likes/users/")
    suspend fun getArticleLikes(@Path("articleId") articleId: String, @Query("profiles") loadProfiles : Boolean, @Query("n") max : Int): ArticleLikesResponse
}
