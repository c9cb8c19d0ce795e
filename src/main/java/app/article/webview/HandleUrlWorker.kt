/*
 * Hands an external URL to the current content fragment's navigation on the media dispatcher.
 */
package app.article.webview

import app.media.dispatcher
import app.ui.getComponents
import okhttp3.HttpUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HandleUrlWorker(private val client: ArticleWebViewClient, private val url: String, private val request: HttpUrl) {
	suspend operator fun invoke() {
		withContext(Dispatchers.dispatcher) {
			client.context.getComponents().coreNavigation.onContentFragment { navigation, view ->
				val currentArticleLink = client.articleRef?.get()?.article?.link
				// This is true only when url equals the shown article's link; a missing article or
				// link makes it false.
				val onlyChapterIdChanged = currentArticleLink == url
				navigation.handleSelectOnExternalUrl(request, view, onlyChapterIdChanged)
			}
		}
	}
}
