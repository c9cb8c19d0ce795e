/*
 * Parses url into a Uri and asks the current content fragment's navigation to open it.
 */
package app.article.webview

import android.net.Uri
import app.ui.getComponents

internal class OpenInBrowserLauncher(private val client: ArticleWebViewClient, private val url: String) {
	suspend operator fun invoke() {
		client.context.getComponents().coreNavigation.onContentFragment { navigation, _ ->
			Uri.parse(url).let { uri ->
				navigation.openUri(uri)
			}
		}
	}
}
