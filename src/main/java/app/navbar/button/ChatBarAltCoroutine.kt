package app.navbar.button

import a0.a.q0
import android.view.View
import app.article.context.ScreenContext
import app.content.navigation.handleSelectChannelCoroutine
import app.media.dispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun chatBarAltCoroutine(context: ScreenContext, view: View, query: String) = coroutineScope {
	// The presenter is created on the caller's context before the switch; only the channel
	// selection runs on the other dispatcher.
	val navigate = context.createPresenter()
	withContext(dispatcher(q0.c)) {
		handleSelectChannelCoroutine(query, context, navigate, view)
	}
}
