package app.article.detail

suspend fun ArticleDetailViewModel.refreshCoroutine(){
  // Any exception from the refresh is caught and discarded.
  runCatching {
    context.networkClient.initiateFullRefresh()
  }
}

/**
 * [refreshCoroutine] as a coroutine body for Java callers (ArticleFragmentBinding's pull to refresh
 * launches it in the model's scope); the second argument is the continuation slot of a coroutine
 * body, unused here.
 */
class RefreshCoroutine(
  private val model: ArticleDetailViewModel,
  @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    model.refreshCoroutine()
  }
}
