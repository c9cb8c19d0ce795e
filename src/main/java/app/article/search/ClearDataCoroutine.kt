package app.article.search

import kotlinx.coroutines.CoroutineScope

class ClearDataCoroutine(
    private val viewModel: SearchViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        // This does database work, so callers move off the main thread first.
        viewModel.context.database.searchDao().clear()
    }
}
