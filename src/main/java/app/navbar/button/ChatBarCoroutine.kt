package app.navbar.button

import android.view.View
import app.article.context.ScreenContext
import app.content.navigation.handleSelectArticleCoroutine
import app.media.dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun chatBarCoroutine(context: ScreenContext, view: View, query: String) = coroutineScope {
	// The presenter is created on the caller's context before the switch; only the article
	// selection runs on the other dispatcher.
	val navigate = context.createPresenter()
	withContext(dispatcher(Dispatchers)) {
		handleSelectArticleCoroutine(query, context, navigate, view)
	}
}
