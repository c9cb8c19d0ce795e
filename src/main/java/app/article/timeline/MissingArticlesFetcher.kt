/*
 * Requests all missing articles in one call by joining their ids with joinToString's default
 * comma-and-space separator; a null response or null articles list yields null, not an empty list.
 */
package app.article.timeline

import com.renmetix.androidcore.engine.timeline.json.Article

internal class MissingArticlesFetcher(
        private val client: TimelineClient,
        private val missingArticles: List<TimelineClient.MissingArticle>) {
        suspend operator fun invoke(): List<Article>? {
        val api = client.api
        val ids = missingArticles.joinToString { missingId -> missingId.articleId.toString() }
        val lang = client.language
            val response = api.getArticlesByIds(ids, lang)
        return response?.articles?.map { articleJson -> articleJson.article }
    }
}
