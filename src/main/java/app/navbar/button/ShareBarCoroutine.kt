package app.navbar.button

import android.view.View
import app.article.context.ScreenContext
import app.plugin2.Plugin
import kotlinx.coroutines.coroutineScope

/**
 * Any failure from openPlugin propagates to the caller through the scope.
 */
suspend fun shareBarCoroutine(context: ScreenContext, plugin: Plugin, view: View) = coroutineScope {
	context.createPresenter().openPlugin(plugin, view)
}

/**
 * The launchable form PluginButtonHandler starts: opens [plugin]. The last constructor argument is
 * the continuation slot of a coroutine body, unused here.
 */
class ShareBarCoroutine(
	private val context: ScreenContext,
	private val plugin: Plugin,
	private val view: View,
	@Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
		shareBarCoroutine(context, plugin, view)
	}
}
