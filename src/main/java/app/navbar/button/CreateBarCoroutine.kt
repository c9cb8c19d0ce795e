/*
 * Opens the messenger through the screen context's presenter, inside a coroutine scope.
 */
package app.navbar.button

import android.view.View
import app.article.context.ScreenContext
import kotlinx.coroutines.coroutineScope

suspend fun createBarCoroutine(context: ScreenContext, view: View) = coroutineScope {
	context.createPresenter().openMessenger(view, context, null)
}
