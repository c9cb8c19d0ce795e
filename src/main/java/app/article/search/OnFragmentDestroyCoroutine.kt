/*
 * Runs ClearDataCoroutine on the app's background dispatcher, so the channel's database deletes
 * stay off the calling thread while run suspends.
 */
package app.article.search

import app.media.dispatcher as backgroundContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnFragmentDestroyCoroutine(
    private val viewModel: SearchViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        withContext(Dispatchers.backgroundContext()) {
            ClearDataCoroutine(viewModel).run(this)
        }
    }
}
