package app.article.search

import kotlinx.coroutines.CoroutineScope

class ClearDataCoroutine(
    private val viewModel: SearchViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        // This does database work, so callers move off the main thread first.
        // The search channel's results: its articles and its source links.
        viewModel.context.database.articleDao().deleteArticle(viewModel.context.channel.id, viewModel.context.channel.category)
        viewModel.context.database.channelSourceDao().deleteByChannel(viewModel.context.channel.id, viewModel.context.channel.category)
    }
}
