/*
 * Wraps ReporterApi for creating, updating and deleting articles, and looks up the service on each
 * call from the current magazine configuration. Deleting either cancels the article's WorkManager
 * job or calls the server. It then updates articles and deletes comments in one Room transaction.
 * For an article with a job, it finally reloads the parent channel's timeline. Post and update
 * return null when the wrapped call yields null.
 */
package app.reporter

import app.article.context.ChannelContext
import androidx.room.withTransaction
import androidx.work.WorkManager
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import app.article.context.ArticleContext
import c.a.a.c.preferences.AppPreferencesStore
import app.ui.AppUtils
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.renmetix.androidcore.engine.reporter.json.ReporterPostResponse
import java.util.UUID

class ReporterClient internal constructor(
    private val appPreferencesRepository: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory,
)
{
    private val serviceFactory = ServiceCache(platformServices)

    /**
     * Looked up on every access rather than stored, so a changed magazineConfiguration selects its
     * matching service from serviceFactory. The !! throws if no configuration is set.
     */
    private val reporterApi: ReporterApi
        get() =
            serviceFactory.getService(
                appPreferencesRepository.magazineConfiguration.value!!,
                ReporterApi::class.java)

    suspend fun deleteArticle(articleContext: ArticleContext) {
        val workUuid = articleContext.article.workUUID

        // An article with a workUUID has its WorkManager job cancelled and no server call is made.
        // Otherwise the server delete runs, and a null result from runCatchingSuspend returns
        // before the database is touched.
        if (workUuid != null) {
            WorkManager.getInstance(articleContext.rootContext.platform.app.appContext)
                .cancelWorkById(UUID.fromString(workUuid))
        } else AppUtils.runCatchingSuspend { reporterApi.deleteArticle(articleContext.article.id) } ?: return

        val database = articleContext.rootContext.database
        // Reading and updating the articles and deleting the comments run in one transaction, so
        // they commit or roll back together.
        database.withTransaction {
            val articles = database.articleDao().findArticlesInRange(articleContext.article.id, articleContext.article.sourceId)
            database.articleDao().updateArticles(articles)
            database.commentDao().deleteCommentsForChannel(articleContext.article.id)
        }

        // Only articles that had a work job go on to reload the timeline.
        if (workUuid == null) return

        // Ends quietly when the article's parent is not a ChannelContext.
        val magazineContext = articleContext.parent as? ChannelContext ?: return
        // runCatching discards any failure from the reload, so this step never makes deleteArticle
        // throw.
        runCatching { articleContext.rootContext.platform.app.timelineClient.load(magazineContext.channel, 24, 0) }
    }

    /**
     * Yields null instead of a response when runCatchingSuspend gives null for the create call.
     */
    suspend fun postArticle(body: ReporterPostRequestBody): ReporterPostResponse? {
        return AppUtils.runCatchingSuspend { reporterApi.createArticle(body) }
    }

    /**
     * Yields null instead of a response when runCatchingSuspend gives null for the update call.
     */
    suspend fun updateArticle(articleId: Long, body: ReporterPostRequestBody): ReporterPostResponse? {
        return AppUtils.runCatchingSuspend { reporterApi.updateArticle(articleId, body) }
    }
}
