/*
 * Runs as a single WorkManager coroutine worker and hands each job to a helper chosen by the job's
 * tags. A tag equal to some WorkType's queueName selects the type. Only that type's helper is
 * built, lazily, from the application context. Progress updates are passed on to setProgressAsync.
 */
package com.renmetix.androidcore.engine.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.workers.ArticleImagesDownloadWorker
import app.workers.AttachmentDownloadWorker
import app.workers.MessengerWorker
import app.workers.ReporterWorker
import app.workers.WorkType
import app.media.dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoreWorkManager(applicationContext: Context,private val workerParams: WorkerParameters) : CoroutineWorker(applicationContext, workerParams) {
    private val messengerWorkerLazy = lazy { MessengerWorker(applicationContext) }
    private val attachmentDownloadWorkerLazy = lazy { AttachmentDownloadWorker(applicationContext) }
    private val reporterWorkerLazy = lazy { ReporterWorker(applicationContext) }
    private val articleImagesDownloadWorkerLazy = lazy { ArticleImagesDownloadWorker(applicationContext) }
    override suspend fun doWork(): Result {
        // The first matching tag found in the set's iteration order wins. With no such tag,
        // whichType and its ordinal are null, and the job falls through to Result.failure().
        val tagT = tags.find { tag -> WorkType.values().find { it.queueName == tag } != null}
        val whichType =  WorkType.values().find { it.queueName == tagT }
        return when (whichType?.ordinal) {
            WorkType.POST_MESSAGE.ordinal-> messengerWorkerLazy.value.sendMessage(workerParams)
            WorkType.FILE_DOWNLOAD.ordinal -> attachmentDownloadWorkerLazy.value.downloadAttachment(workerParams) { progressAsync(it)  }
            WorkType.POST_ARTICLE.ordinal -> {
                val reporter = reporterWorkerLazy.value
                // Only the article post switches to the dispatcher that dispatcher derives from
                // Dispatchers.IO, while the other helpers run in the worker's own context.
                withContext(dispatcher(Dispatchers.IO)) { reporter.doWork(workerParams) }
            }
            WorkType.ARTICLE_IMAGES_DOWNLOAD.ordinal -> articleImagesDownloadWorkerLazy.value.doWork(workerParams,setProgressAsync = {progressAsync(it)},this )
            else -> Result.failure()
        }
    }

    private fun progressAsync(data: Data) {
        setProgressAsync(data)
    }
}
