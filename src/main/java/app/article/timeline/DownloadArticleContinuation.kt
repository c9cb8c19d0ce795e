/*
 * Fetches an article's detail by its internal id in the client's language and hands the response
 * to client.parseArticleDetailFromJson.
 */
package app.article.timeline

import com.renmetix.androidcore.engine.timeline.ArticleDetail

class DownloadArticleContinuation(
    private val client: TimelineClient,
    private val articleId: Long,
) {

    suspend operator fun invoke(): ArticleDetail? {
        val response = client.api.getArticleDetail(articleId, client.language)
        return client.parseArticleDetailFromJson(response)
    }
}
