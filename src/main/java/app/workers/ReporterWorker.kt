package app.workers

import android.net.Uri
import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.article2.Article2
import app.content.io.PlatformImageUploader
import app.content.io.PlatformVideoClient
import app.content.io.VimeoUploadBlock
import app.article.context.ArticleContext
import app.article.context.ScreenContext
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.renmetix.androidcore.engine.timeline.json.Article
import app.json.JsonSerializer
import app.json.getJsonAt
import app.media.VideoCompressTask
import app.media.dispatcher
import app.network.ServiceCache
import app.reporter.ReporterApi
import app.ui.AppUtils
import app.ui.components
import com.squareup.moshi.Types
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.SocketTimeoutException
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class ReporterWorker(
	private val appContext: Context
) {
	/**
	 * Posts the request that [buildPostRequest] put in the work input: an update of the article
	 * when the input names one, else a new article. Failures are mapped by [toFailureResult].
	 */
	suspend fun doWork(parameters: WorkerParameters): Result {
		val body = parameters.inputData.getString("REQUEST_BODY")?.let {
			JsonSerializer.moshi.adapter(ReporterPostRequestBody::class.java).fromJson(it)
		} ?: return Result.failure()
		val articleId = parameters.inputData.getString("ARTICLE_ID")

		val components = appContext.components
		return try {
			val api = ServiceCache(components.platformServices).getService(
				components.appPreferencesRepository.magazineConfiguration.value!!,
				ReporterApi::class.java
			)
			// Local images go up first (upload-media); the post then names them by their address there.
			val media = body.article.media?.let {
				JsonSerializer.moshi.adapter<List<Map<String, Any?>>>(Types.newParameterizedType(List::class.java, Map::class.java)).fromJson(it)
			}?.map { item ->
				// A local video is compressed and uploaded to its add-in (uploadVideo); the post carries its reference there.
				if (item["isLocal"] == true && item["type"] == "addin-vimeo") item - "isLocal" - "deleteMediaAfterUpload" - "url" +
					(uploadVideo(item, PlatformVideoClient(components.appPreferencesRepository, components.platformServices))
						?: throw IllegalStateException("The video was not uploaded"))
				else if (item["isLocal"] != true || item["type"] != "img") item
				else item - "isLocal" - "deleteMediaAfterUpload" + ("url" to (PlatformImageUploader(components.appPreferencesRepository, components.platformServices)
					.uploadImage(Uri.parse(item["url"] as String), appContext, item["deleteMediaAfterUpload"] == true)?.get("url")
					?: throw IllegalStateException("The image was not uploaded")))
			}
			val post = if (media == null) body else body.copy(article = body.article.copy(media = AppUtils.toJson(media)))
			val posted = (if (articleId != null) api.updateArticle(articleId.toLong(), post) else api.createArticle(post)).article
			// The server holds the post now: its copy takes the place of the local ones, which carry this work's id.
			val database = components.database
			val local = database.articleDao().findArticlesByWorkUuid(parameters.id.toString())
			val stored = local.map { Article2.fromArticle(posted, it.sourceId, it.channelId, it.channelCategory, it.sort, posted.hasPlayableMedia()) }
			database.withTransaction {
				// An edit keeps its id (and the comments on it), a new post takes the server's id.
				if (articleId != null) database.articleDao().updateArticles(stored)
				else {
					database.articleDao().deleteArticles(local)
					database.articleDao().upsertArticles(stored)
				}
			}
			Result.success()
		} catch (e: Exception) {
			// The local copy of a new article is stored under the request id's high bits (see
			// enqueueArticlePost), so that id names it in the failure data.
			toFailureResult(Exception(e), articleId ?: parameters.id.mostSignificantBits.and(Long.MAX_VALUE).toString())
		}
	}

	fun toFailureResult(
		error: Exception,
		articleId: String
	): Result {
		Log.e("ReporterWorker", "Error posting article ", error)

		// Only the cause is checked, not the error itself. A wrapped 5xx or a socket timeout
		// retries, a wrapped 498 fails with the code and article id, and everything else fails.
		return (error.cause as? retrofit2.HttpException)?.run {
			code().let { code: Int ->
				when {
					code in 500..599 -> Result.retry()
					code == 498 -> Result.failure(workDataOf("ERROR_CODE" to code, "ARTICLE_ID" to articleId))
					else -> Result.failure()

				}
			}
		} ?: error.cause?.let { if (it is SocketTimeoutException) Result.retry() else null } ?: Result.failure()
	}

	suspend fun uploadVideo(
		p: Map<String, Any?>,
		client: PlatformVideoClient
	): Map<String, Any?>? {
		var deletable: Uri? = null

		val deleteAfterUpload = p.getJsonAt("deleteMediaAfterUpload").getValue(
			Boolean::class.java,
			false
		) ?: false

		// A missing url or vimeoAddInId returns null before any compression starts.
		val url = p.getJsonAt("url").getValue(String::class.java, false)?.let(Uri::parse)
			?: return null

		val vimeoAddInId = p.getJsonAt("vimeoAddInId").getValue(String::class.java, false)
			?: return null

		return try {
			// A missing dimension counts as 0.
			val w = p.getJsonAt("w").asInt() ?: 0

			val h = p.getJsonAt("h").asInt() ?: 0

			// The longer side goes to w and the shorter to h, so 720x1280 input is passed as
			// w=1280, h=720.
			val maxSide = max(w, h)
			val minSide = min(w, h)

			deletable = withContext(dispatcher(Dispatchers.IO)) {
				VideoCompressTask(
					appContext,
					url,
					maxSide,
					minSide,
					deleteAfterUpload,
					null
				).invoke(this, null) as Uri?
			}

			// If compression produced no file, nothing is uploaded and null is returned.
			val videoCompressedUri = deletable ?: return null

			withContext(dispatcher(Dispatchers.IO)) {
				VimeoUploadBlock(
					appContext = appContext,
					compressedVideo = videoCompressedUri,
					platformVideoClient = client,
					vimeoAddInId = vimeoAddInId,
					logEnabled = true
				).run()
			}
		} catch (exc: Throwable) {
			Log.e("ReporterWorker", "Error uploading video", exc)

			// the compressed copy is only removed when the upload failed
			deletable?.let {
				appContext.contentResolver.delete(it, null, null)
			}

			// The original failure is rethrown after cleanup so the caller still sees it.
			throw exc
		}
	}

	companion object {
		private const val REQUEST_TAG: String = "POST_ARTICLE"

		fun buildPostRequest(
			body: ReporterPostRequestBody,
			articleId: String?
		): WorkRequest {
			val gson = JsonSerializer.moshi.adapter(ReporterPostRequestBody::class.java).toJson(
				body
			)

			val data = workDataOf(
				"REQUEST_BODY" to gson,
				"ARTICLE_ID" to articleId
			)

			// The tag lets all article posts be looked up or cancelled together.
			val workRequestBuilder = OneTimeWorkRequestBuilder<CoreWorkManager>().apply {
				val constraints = Constraints.Builder()
					.setRequiredNetworkType(NetworkType.CONNECTED)
					.build()

				setInputData(data)
					.setConstraints(constraints)
					.addTag(REQUEST_TAG)
			}

			// Retries start at WorkManager's smallest allowed backoff and grow linearly with each
			// attempt.
			val backoffMillis = WorkRequest.MIN_BACKOFF_MILLIS

			return workRequestBuilder.setBackoffCriteria(
				BackoffPolicy.LINEAR,
				backoffMillis,
				TimeUnit.MILLISECONDS
			).build()
		}

		suspend fun enqueueArticlePost(
			p: ReporterPostArticle,
			channelIds: List<Long>,
			tags: List<String>? = null,
			context: ScreenContext
		) {
			try {
				val articleContext = context as? ArticleContext
				val id = articleContext?.article?.id?.toString()
				val requestBody = ReporterPostRequestBody(p, channelIds, tags ?: articleContext?.tags)

				val postRequest = buildPostRequest(requestBody, id)

				val now = Date()
				// Without an article id, the high 64 bits of the request UUID are used with the
				// sign bit cleared, so the id is never negative. For example, 0x8000000000000001
				// becomes "1".
				val articleId = id ?: postRequest.id.mostSignificantBits.and(Long.MAX_VALUE).toString()
				val postedArticle = Article(
					cdate = now,
					mdate = now,
					id = articleId,
					author = p.author,
					title = p.title,
					content = p.content,
					media = p.media,
					descr = p.content,
					meta = p.meta
				)

				val hasPlayableMedia = postedArticle.hasPlayableMedia()
				val core = context.database
				for (channelId in channelIds) {
					val ownerItems = core.itemDao().getItemsByOwner(channelId)
					// Channels with no stored items are skipped. The first item gives the topic
					// and category.
					if (ownerItems.isEmpty()) continue
					val dao = ownerItems.first()

					val article = Article2.fromArticle(
						article = postedArticle,
						sourceId = channelId,
						channelId = dao.id,
						channelCategory = dao.category,
						sort = 0,
						coverMedia = hasPlayableMedia,
						authorDefaultId = context.getCurrentRecord()?.uid,
						workUUID = postRequest.id.toString()
					)

					// one local copy of the posted article per item of the channel
					core.withTransaction {
						ownerItems.map { tmpDao ->
							article.copy(channelId = tmpDao.id, channelCategory = tmpDao.category)
						}.let { localBulkModels ->
							core.articleDao().upsertArticles(localBulkModels)
						}
					}
				}

				// The request is enqueued only after the local writes. Any earlier failure leaves
				// the post unqueued and is logged and passed on to the caller.
				WorkManager.getInstance(context.rootContext.platform.app.appContext).enqueue(postRequest)
			} catch (e: Throwable) {
				Log.e("ReporterWorker", "Error", e)
				throw e
			}
		}
	}
}
