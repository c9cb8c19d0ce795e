/*
 * Tries to open a link as an in-app article. The link's host must equal one of the configured
 * article domains; then the article is downloaded, its channel is looked up and the result is
 * handed to the navigation as an article context. Returns true only after that hand-off; a missing
 * config, an unmatched host, a failed download or a thrown error all give false. The loading flag
 * is raised for the download and reset in the finally block on every path.
 */
package app.content.navigation

import android.util.Log
import android.view.View
import app.article.context.ArticleContext
import app.article.context.ChannelContext
import app.json.getJsonAt
import okhttp3.HttpUrl

class ArticleUrlSelection(
    private val contentNavigation: ContentNavigation,
    private val pageArg: HttpUrl,
    private val view: View
) {

    suspend operator fun invoke(): Boolean {
        // Domains may be configured either as a list or as a single string
        val urls = contentNavigation.configRepository.getFeatureConfig().generalMap?.let { config ->
            val domains = getJsonAt(config, "potentialArticleLinkDomains")
            // An unchecked cast; when the value is not a list, a single string is wrapped into a
            // one-element list.
            domains.get(List::class.java, true) as List<String>?
                ?: domains.get(String::class.java, true)?.let { listOf(it) }
        } ?: return false

        // Exact string match against pageArg.host.
        urls.firstOrNull { it == pageArg.host } ?: return false

        val appController = contentNavigation.appController
        try {
            appController.loading.value = true

            // Get article from url
            val article = contentNavigation.articleService.downloadArticleByLink(pageArg.toString()) ?: run {
                appController.loading.value = false
                return false
            }

            val channelId = article.article.channelId
            val channel = contentNavigation.database.itemDao().getItemsByIds(listOf(channelId))

            // Select article directly
            val articleContext = ArticleContext.create(
                articleDetail = article,
                parentContext = channel.firstOrNull()?.let {
                    ChannelContext(it, contentNavigation.rootContext)
                } ?: contentNavigation.rootContext
            )

            contentNavigation.handleSelectComponent(articleContext, view)
            return true
        } catch (e: Throwable) {
            Log.e("Navigation", "Failed to download articleByLink", e)
        } finally {
            appController.loading.value = false
        }
        return false
    }
}
