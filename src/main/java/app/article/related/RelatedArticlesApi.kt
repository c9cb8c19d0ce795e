/*
 * Declares a Retrofit interface whose single suspend call posts a RelatedArticlesRequestBody to
 * related-articles.mpl and returns the parsed SearchResponse, possibly null.
 */
package app.article.related

import com.renmetix.androidcore.engine.article.related.RelatedArticlesRequestBody
import com.renmetix.androidcore.engine.search.json.SearchResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RelatedArticlesApi {

  /**
   * Suche nach verwandten Artikeln (POST)
   */
  @POST("related-articles.mpl") suspend fun searchRelatedArticles(
      @Body body: RelatedArticlesRequestBody,
  ): SearchResponse?
}
