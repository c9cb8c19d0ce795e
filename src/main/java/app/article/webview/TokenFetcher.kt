/*
 * Loads a temporary token for request on the IO dispatcher and returns the "tempt" JSON value as a
 * String, or null when the loader returns null.
 */
package app.article.webview

import app.content.io.PlatformVideoClient
import app.json.getJsonAt
import okhttp3.HttpUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TokenFetcher(private val tokenSource: PlatformVideoClient, private val request: HttpUrl) {
	suspend fun fetch(): String? =
		withContext(Dispatchers.IO) {
			tokenSource.loadTemporaryTokenForUrl(request)
		}?.run {
			getJsonAt("tempt").getAs(String::class.java, true) as String?
		}
}
