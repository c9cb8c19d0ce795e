/*
 * Syncs the view model's page profile ids through the profiles client. If no profile collection is
 * cached, it first loads the latest stored one, and it throws UninitializedPropertyAccessException
 * when none exists.
 */
package app.article.search

import kotlinx.coroutines.CoroutineScope

class SyncProfilesCoroutine(
    private val viewModel: SearchViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        if (viewModel.profilesMainCollection == null) {
            viewModel.profilesMainCollection = viewModel.context.database.profileCollectionDao().getLatestProfileCollection()
        }
        viewModel.context.rootContext.platform.app.profilesClient.syncProfiles(
            viewModel.pageProfilesSet,
            viewModel.profilesMainCollection
                ?: throw UninitializedPropertyAccessException("lateinit property profilesMainCollection has not been initialized")
        )
    }
}
