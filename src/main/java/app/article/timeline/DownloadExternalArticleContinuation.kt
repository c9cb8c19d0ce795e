/*
 * Requests an article by its external id in the client's language and returns whatever
 * client.parseArticleDetailFromJson makes of the response.
 */
package app.article.timeline

import com.renmetix.androidcore.engine.timeline.ArticleDetail

class DownloadExternalArticleContinuation(
    private val client: TimelineClient,
    private val externalId: String,
) {

    suspend operator fun invoke(): ArticleDetail? {
        val response = client.api.getArticleByExternalId(externalId, client.language)
        return client.parseArticleDetailFromJson(response)
    }
}
