package app.navbar.button

import a0.a.q0
import android.view.View
import app.article.context.ScreenContext
import app.content.navigation.handleSelectArticleCoroutine
import app.media.dispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun chatBarCoroutine(context: ScreenContext, view: View, query: String) = coroutineScope {
	// The presenter is created on the caller's context before the switch; only the article
	// selection runs on the other dispatcher.
	val navigate = context.createPresenter()
	withContext(dispatcher(q0.c)) {
		handleSelectArticleCoroutine(query, context, navigate, view)
	}
}
