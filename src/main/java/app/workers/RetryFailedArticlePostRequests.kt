/*
 * Re-sends failed article posts: for each failed work item it loads the articles saved under that
 * work's id, rebuilds one reporter post from them, enqueues it with WorkManager and stamps the new
 * work id onto those articles. Work items with no stored articles contribute nothing. The database
 * write is a single upsert that runs after every request has been enqueued.
 */
package app.workers

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ui.AppUtils
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody

internal suspend fun retryFailedArticlePostRequests(context: Context, failedArticlePostWorkInfos: List<WorkInfo>) {
    val database = AppUtils.getComponents(context).database
    // for each failed work request, try to find the corresponding articles in the db
    // then re-enqueue each post
    val updatedArticles = failedArticlePostWorkInfos.flatMap { workInfo ->

        val articles = database.articleDao().findArticlesByWorkUuid(workInfo.id.toString())
        if (articles.isNotEmpty()) {
            // The first article supplies the title, content, author, meta and media, and the keys
            // for the uid lookup; the other articles contribute only their source ids.
            val mainArticle = articles.first()

            val sourceIds = articles.map { article -> article.sourceId }

            val channelUids = database.commentDao().getUidsForArticle(mainArticle.id, mainArticle.channelId, mainArticle.channelCategory)
            val articleId = workInfo.outputData.getString("ARTICLE_ID")
            val postArticle =  ReporterPostArticle(
                mainArticle.title,
                mainArticle.content,
                author = mainArticle.authorName ?: "",
                meta = mainArticle.meta,
                media = mainArticle.media)

            val reporterBody = ReporterPostRequestBody(postArticle, sourceIds, channelUids)

            val newRequest = ReporterWorker.buildPostRequest(reporterBody, articleId)
            // update the article with the new work uuid
            val newWorkUuid = newRequest.id.toString()
            // Every article in the group gets the same new work uuid, so a later failure of this
            // request finds them all again.
            val articlesToUpdate = articles.map { article -> article.copy(workUUID = newWorkUuid)}
            WorkManager.getInstance(context).enqueue(newRequest)
            articlesToUpdate
        }
        else {
            listOf()
        }

    }
    // update the articles in the db
    if (updatedArticles.isNotEmpty()) {
        database.articleDao().upsertArticles(updatedArticles)
    }
}
