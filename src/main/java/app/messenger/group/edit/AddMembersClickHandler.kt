/*
 * Opens the add-participants screen for a group conversation. On first use it loads the group's
 * profile collection from the local database and caches it on the view model, so later calls skip
 * the lookup. The cached context becomes parcelable navigation arguments, and navigation runs on
 * the main dispatcher.
 */
package app.messenger.group.edit

import android.os.Bundle
import android.view.View
import app.article.context.CollectionContext
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddMembersClickHandler(
    private val viewModel: EditGroupConversationPropertiesViewModel,
    private val view: View
) {
    suspend fun run() {
        if (viewModel.profilesCollectionContext == null) {
            val contextDatabase = viewModel.context.getDatabase()
            val profileCollectionDao = contextDatabase.profileCollectionDao()
            val screenArguments = viewModel.context.conversation
            profileCollectionDao.getProfileCollectionById(screenArguments.profileCollectionId)?.let {
                viewModel.profilesCollectionContext = CollectionContext(it, viewModel.context)
            }
        }
        // If the database had no collection for this id, the cache stays null and this assertion
        // throws, ending run() before any navigation.
        val screenContext = viewModel.profilesCollectionContext!!
        val variables = NavDestinationVariables(screenContext.toParcelable(), null)
        val args = Bundle().apply { putParcelable("navDestinationVariables", variables) }
        // Finding the nav controller and navigating are done on Main because they touch the view
        // hierarchy.
        withContext(Dispatchers.Main) {
            val controller = AppUtils.findNavController(view)
            AppUtils.navigateSafe(controller, R.id.to_addGroupConversationParticipantsFragment, args)
        }
    }
}
