package app.workers

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.article.block.GalleryBlock
import app.article.block.ImageBlock
import app.article.block.MediaItem
import app.glide.RequestedSizeModelLoader
import app.notification.LocalNotification
import app.notification.LocalNotifier
import app.ui.components as appComponents
import com.bumptech.glide.Glide
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * downloads and caches the images of the articles, run by [CoreWorkManager]
 * image URLs are fetched from the article DAO's findArticleSummaries query
 * optionally shows a notification with download progress
 *
 * @see enqueue for starting the download
 */
class ArticleImagesDownloadWorker(
	private val appContext: Context
) {

	suspend fun doWork(
		workerParams: WorkerParameters,
		setProgressAsync: ((Data) -> Unit)?,
		workManager: CoreWorkManager
	): ListenableWorker.Result = withContext(Dispatchers.IO) {
		// A missing or non-Boolean "showProgress" value means no notification is shown.
		val showProgress = workerParams.inputData.keyValueMap["showProgress"] as? Boolean ?: false

		val imageMediaItems = appContext.appComponents.database.run {
			articleDao().findArticleSummaries().flatMap { articleMedia ->
				MediaItem.parseMediaList(articleMedia.media, articleMedia.id) //deserialize the json into MediaItem list
					.filter { it is ImageBlock || it is GalleryBlock } //select only the IMAGE or GALLERY items
			}.flatMap {
				//for each IMAGE item, there is ONE url, for GALLERY items there are MANY
				if (it is ImageBlock) listOf(it) else (it as GalleryBlock).images
			}
		}

		// With no image items, no notification is shown and success is returned.
		if (imageMediaItems.isNotEmpty()) {
			if (showProgress) { //show a notification with the download progress

				var progress = 0
				// The same id is used for the notification and ForegroundInfo, so cancel(workId)
				// removes it.
				val workId = workerParams.getId().hashCode()
				val notificationsManager = LocalNotifier(appContext)

				val localNotification = LocalNotification(
					workId,
					appContext.resources.getString(R.string.offline_mode_download_notification_message),
					"",
					null, 0, true, false
				)
				val notification = notificationsManager.buildNotification(localNotification)

				//Important to keep work running if app is killed
				//TODO: Replace with setExpedited on WorkRequest
				try {
					// If promotion to foreground fails, the download still runs, just without
					// foreground status.
					workManager.setForeground(
						ForegroundInfo(workId, notification)
					)
				} catch (t: Throwable) { Log.e("ArticleImageDownloader", "Failed to set work to foreground") }

				// Images load one at a time. A failure is logged and skipped, so no progress
				// update is shown for it.
				imageMediaItems.forEachIndexed { index, imageMediaItem ->
					try {
						val future = Glide
							.with(appContext)
							.load(imageMediaItem.coverImageLink)
							.override(imageMediaItem.width, imageMediaItem.height)
							.set(
								RequestedSizeModelLoader.REQUESTED_SIZE_OPTION,
								appContext.appComponents.windowSizePublisher.lastWidth ?: 0
							) //request an image with the size of the current window
							.submit()
						try { future.get() } finally { Glide.with(appContext).clear(future) }

						//show notification with progress
						Log.i("ArticleImagesDownload", "Downloaded ${index + 1} images out of ${imageMediaItems.size}")
						// Percent of images handled: the first image gives 0 and the last gives
						// 100. With 5 images, index 2 gives 2*100/4 = 50. A single image shows 100
						// directly, avoiding division by zero.
						progress = if (imageMediaItems.size > 1) index * 100 / (imageMediaItems.size - 1) else 100
						LocalNotification.`copy$default`(localNotification, null, null, null, null, progress, false, false, 111).let {
							notificationsManager.show(it)
							setProgressAsync?.invoke(workDataOf("tag" to "ArticleImagesDownloadWorker", "DOWNLOAD_PROGRESS" to progress))
						}
					} catch (t: Throwable) { Log.e("ArticleImageDownloader", "Error loading ${imageMediaItem.coverImageLink}") }
				}

				//cancel the notification after the download is finished
				notificationsManager.cancel(workId)
			} else imageMediaItems.map {
				// These futures are awaited below, so success is returned only after these loads finish.
				Glide
					.with(appContext)
					.load(it.coverImageLink)
					.override(it.width, it.height)
					.set(RequestedSizeModelLoader.REQUESTED_SIZE_OPTION, appContext.appComponents.windowSizePublisher.lastWidth ?: 0)
					.submit()
			}.forEach { future ->
				try { future.get() } catch (t: Throwable) { Log.e("ArticleImageDownloader", "Error loading image") } finally { Glide.with(appContext).clear(future) }
			}
		}
		// Success is returned even when every image failed, so failed images never trigger the
		// backoff retry.
		ListenableWorker.Result.success()
	}

	companion object {
		/**
		 * starts unique work for downloading the images
		 * @see [ExistingWorkPolicy.APPEND] for subsequent request to finish the previous ones in the queue
		 *
		 * @param showProgress if `true` draws a notification and a progress bar
		 * @param networkType chooses which type of connection should be established before running
		 *
		 */
		fun enqueue(context: Context, showProgress: Boolean, networkType: NetworkType) {

			val constraints = Constraints
				.Builder()
				.setRequiredNetworkType(networkType)
				.build()

			val data = Data
				.Builder()
				.putBoolean("showProgress", showProgress)
				.build()

			// Retries back off linearly, starting at 30 seconds.
			val request = OneTimeWorkRequestBuilder<CoreWorkManager>()
				.setInputData(data)
				.setConstraints(constraints)
				.addTag("ARTICLE_IMAGES_DOWNLOAD")
				.setBackoffCriteria(BackoffPolicy.LINEAR, 30000L, TimeUnit.MILLISECONDS)
				.build()

			// With APPEND, a new request waits for earlier ARTICLE_IMAGES_DOWNLOAD work to finish
			// before running.
			WorkManager.getInstance(context).enqueueUniqueWork(
				"ARTICLE_IMAGES_DOWNLOAD",
				ExistingWorkPolicy.APPEND,
				request
			)
		}
	}
}
