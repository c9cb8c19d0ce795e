/*
 * Exports the agenda item with id articleId to the calendar through the content fragment's
 * navigation, on the IO dispatcher; a non-numeric articleId makes toLong throw.
 */
package app.article.webview

import app.content.navigation.exportAgendaItemToCalendar
import app.ui.getComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HandleUrlLauncher(private val client: ArticleWebViewClient, private val articleId: String) {
	suspend operator fun invoke() {
		client.context.getComponents().coreNavigation.onContentFragment { navigation, _ ->
			val id = articleId.toLong()
			withContext(Dispatchers.IO) {
				navigation.exportAgendaItemToCalendar(id)
			}
		}
	}
}
