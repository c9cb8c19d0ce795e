package app.article.timeline

import com.renmetix.androidcore.engine.timeline.json.ArticleByLinkResponse
import com.renmetix.androidcore.engine.timeline.json.ArticleDetailResponse
import com.renmetix.androidcore.engine.timeline.json.ArticlesByIdResponse
import com.renmetix.androidcore.engine.timeline.json.TimelineRequestBody
import com.renmetix.androidcore.engine.timeline.json.TimelineResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The path v2/content/articles serves both POST for timeline lists and GET with ids for a given
 * set. Only getArticlesByIds declares a nullable response. Every GET sends the lang query
 * parameter.
 */
interface TimelineApi {

  /**
   * Liste von Artikeln abrufen. (POST)
   */
  @POST("v2/content/articles") suspend fun getArticles(
      @Body body: TimelineRequestBody,
  ): TimelineResponse

  /**
   * Gibt ein Mehrere Artikel durch die übergeben Ids zurück
   */
  @GET("v2/content/articles") suspend fun getArticlesByIds(
      @Query("ids") ids: String,
      @Query("lang") language: String): ArticlesByIdResponse?

  /**
   * Gibt ein Artikel durch die internen Id zurück
   */
  @GET("v2/content/article/{id}") suspend fun getArticleDetail(
      @Path("id") articleId: Long,
      @Query("lang") language: String): ArticleDetailResponse

  /**
   * Gibt ein Artikel durch link zurück
   */
  @GET("articleByLink") suspend fun getArticleByLink(
      @Query("req") req: String,
      @Query("lang") language: String): ArticleByLinkResponse

  /**
   * Gibt ein Artikel durch die externen Id zurück
   */
  @GET("v2/content/article") suspend fun getArticleByExternalId(
      @Query("ext") externalId: String,
      @Query("lang") language: String): ArticleDetailResponse

}
