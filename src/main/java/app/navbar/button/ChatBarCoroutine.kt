package app.navbar.button

import android.view.View
import app.article.context.ScreenContext
import app.content.navigation.handleSelectForArticleSelectorId
import app.media.dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun chatBarCoroutine(context: ScreenContext, view: View, query: String) = coroutineScope {
	// The presenter is created on the caller's context before the switch; only the article
	// selection runs on the other dispatcher.
	val navigate = context.createPresenter()
	withContext(dispatcher(Dispatchers)) {
		navigate.handleSelectForArticleSelectorId(query, context, view)
	}
}

/**
 * The launchable form the Java bar button handlers start: opens the article selector [query] (ArticleClickHandler). The last constructor
 * argument is the continuation slot of a coroutine body, unused here.
 */
class ChatBarCoroutine(
	private val context: ScreenContext,
	private val view: View,
	private val query: String,
	@Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
		chatBarCoroutine(context, view, query)
	}
}
