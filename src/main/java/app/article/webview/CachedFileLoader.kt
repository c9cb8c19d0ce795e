/*
 * Finds a linked attachment in the cache's documents folder and opens it in a viewer app, queues
 * its download, or, when offline, asks before queuing. The file name comes from fileUri's query
 * parameters and linkUri's last path segment. AttachmentDownloadWorker gets that same name, so a
 * later load finds the downloaded file.
 */
package app.article.webview

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.alert.AlertParams
import app.i18n.StringKey
import app.ui.getComponents
import app.ui.isNetworkConnected
import app.workers.AttachmentDownloadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class CachedFileLoader(private val fileUri: Uri, private val linkUri: Uri, private val client: ArticleWebViewClient) {
	suspend fun load() {
		withContext(Dispatchers.IO) {
			val extension = fileUri.getQueryParameter("extension")
			// A missing title or file name is concatenated as "null", as the downloader expects the same name
			val fileName = fileUri.getQueryParameter("title")?.plus("_") + (
				fileUri.getQueryParameter("filename") ?: linkUri.lastPathSegment?.let { lastSegment ->
					if (extension?.let { lastSegment.endsWith(it) } == true) lastSegment else "$lastSegment.$extension"
				})
			val documentsDir = File(client.cacheDir, "documents")
			val cachedFile = File(documentsDir, fileName)
			// A name whose canonical path leaves the documents folder, such as one with "..", ends
			// load without opening or downloading.
			if (!cachedFile.canonicalPath.startsWith(documentsDir.canonicalPath + File.separator)) {
				return@withContext
			}
			if (cachedFile.exists()) {
				val fileUri = FileProvider.getUriForFile(
					client.context,
					"com.example.reader.fileprovider",
					cachedFile
				)
				val intent = Intent(Intent.ACTION_VIEW)
				intent.setDataAndType(fileUri, client.context.contentResolver.getType(fileUri));
				// This flag gives the viewer app read access to the FileProvider URI.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				client.context.getComponents().coreLiveData.postCommand { activity ->
					activity.startActivity(intent)
				}
			} else if (client.context.isNetworkConnected) {
				AttachmentDownloadWorker.enqueueDownload(linkUri, fileName, client.context)
			} else {
				client.context.getComponents().run {
					val translator = remoteConfigClient.remoteConfig!!.run { createLocalization() }
					// Offline, the download is queued only when the user taps the positive button.
					alerts.showAlertDialog(
						AlertParams(
							translator.translate(StringKey.DOWNLOADS_DOWNLOAD_LATER_TITLE),
							translator.translate(StringKey.DOWNLOADS_DOWNLOAD_LATER_MESSAGE),
							translator.translate(StringKey.OK),
							translator.translate(StringKey.CANCEL)
						),
						DialogInterface.OnClickListener { _, _ ->
							AttachmentDownloadWorker.enqueueDownload(linkUri, fileName, client.context)
						}
					)
				}
			}
		}
	}
}
