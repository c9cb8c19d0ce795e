/*
 * Fetches articles related to a given article and wraps each one as a child ArticleContext. The
 * request carries the article id, with the limit as rows, and goes to the magazine's configured
 * base URL. Each returned article is combined with its source into an ArticleDetail. Any failure
 * is logged and yields an empty list.
 */
package app.article.related

import android.util.Log
import app.article.context.ArticleContext
import app.article2.Article2
import app.article2.Source
import app.network.RetrofitServiceFactory
import c.a.a.c.preferences.AppPreferencesStore
import com.renmetix.androidcore.engine.article.related.RelatedArticlesRequestBody
import com.renmetix.androidcore.engine.timeline.ArticleDetail

class RelatedArticlesClient(
        private val appPreferencesRepository: AppPreferencesStore,
        private val platformServices: RetrofitServiceFactory) {

  @Suppress("TooGenericExceptionCaught")
  suspend fun loadRelatedArticles(
      articleContext: ArticleContext,
      limit: Int,
  ): List<ArticleContext> {
    // Every Throwable is caught, including a null baseUrl hitting the !! below or a network error,
    // so callers always get a list.
    return try {
      val request = RelatedArticlesRequestBody(
          id = articleContext.article.id,
          rows = limit,
      )
      val magazineConfiguration = appPreferencesRepository.magazineConfiguration
      val baseUrl = magazineConfiguration.baseUrl!!
      val searchService = platformServices.create(baseUrl, RelatedArticlesApi::class.java)
      val searchResponse = searchService.searchRelatedArticles(request)

      val relatedArticles = mutableListOf<ArticleContext>()
      searchResponse?.let { response ->
        if (response.articles.isNotEmpty()) {
          for (articleJson in response.articles) {
            val article = articleJson.toArticle()
            // Picks the first response source whose id the article lists; an article with null
            // sources matches the first source in the response.
            val sourceJson = response.sources.firstOrNull { sourceJson -> article.sources?.contains(sourceJson.id) ?: true }
              // An article with no matching source is skipped and does not fail the batch.
              if (sourceJson == null) continue
              val source = Source.fromJson(sourceJson, articleContext.layoutState.strings)
            val database = articleContext.database
            val itemDao = database.itemDao()
            val channelItems = itemDao.getItemsByOwner(source.id)
            // Uses the source's platform_channel item as the channel when the database has one,
            // and otherwise falls back to the parent article's channel.
            val platformChannel = channelItems.find { itemJson -> itemJson.category == "platform_channel" }
            val channelId = platformChannel?.id ?: articleContext.article.channelId
            val article2 = Article2.fromArticle(
                article = article,
                sourceId = source.id,
                channelId = channelId,
                channelCategory = "platform_channel",
                sort = -1,
                coverMedia = article.hasPlayableMedia(),
            )
            val articleDetail = ArticleDetail(
                article = article2,
                source = source,
                tags = article.tags ?: emptyList(),
            )

            // Each result keeps the current context as its parent.
            val newContext = ArticleContext.create(
                articleDetail = articleDetail,
                parentContext = articleContext,
            )
            relatedArticles.add(newContext)
          }
        }
      }
      relatedArticles
    } catch (t: Throwable) {
      Log.e("RelatedArticlesClient", "Error loading related articles", t)
      emptyList()
    }
  }
}
