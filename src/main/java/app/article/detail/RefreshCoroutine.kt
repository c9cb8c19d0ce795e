package app.article.detail

suspend fun ArticleDetailViewModel.refreshCoroutine(){
  // Any exception from the refresh is caught and discarded.
  runCatching {
    context.networkClient.initiateFullRefresh()
  }
}
