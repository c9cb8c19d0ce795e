package app.navbar.button

import android.view.View
import app.article.context.ScreenContext
import app.content.navigation.handleSelectChannelCoroutine
import app.media.dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun chatBarAltCoroutine(context: ScreenContext, view: View, query: String) = coroutineScope {
	// The presenter is created on the caller's context before the switch; only the channel
	// selection runs on the other dispatcher.
	val navigate = context.createPresenter()
	withContext(dispatcher(Dispatchers)) {
		handleSelectChannelCoroutine(query, context, navigate, view)
	}
}
