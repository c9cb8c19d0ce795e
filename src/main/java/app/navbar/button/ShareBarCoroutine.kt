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
