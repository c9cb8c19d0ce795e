/*
 * Handles "create group" by storing a new, empty conversation-members collection. It then opens
 * the new-group screen for that collection. The database insert runs on the caller's dispatcher.
 * Only the navigation step switches to the main dispatcher.
 */
package app.chat.group

import android.os.Bundle
import android.view.View
import app.article.context.CollectionContext
import app.article2.CollectionType
import app.article2.ProfileCollection
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroupConversationItem.onCreateGroupClicked(view: View) {
    val profileCollection = ProfileCollection(
        type = CollectionType.CONVERSATION_MEMBERS
    )

    // store the new collection, then build a collection context for it
    // under the current parent (or the root context when there is none)
    val newId = context.database.profileCollectionDao().insertProfileCollection(profileCollection)
    // The id that the insert returns is copied into a new instance, so the context refers to the
    // stored row. The original object keeps its old id.
    val newProfileCollection = profileCollection.copy(id = newId)
    val parent = context.parent ?: context.rootContext

    val collectionContext = CollectionContext(newProfileCollection, parent)

    // Navigation needs the main thread, so it runs here after the insert has finished.
    withContext(Dispatchers.Main) {
        val navArgs = Bundle().apply {
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(collectionContext.toParcelable(), null)
            )
        }
        AppUtils.navigateSafe(
            AppUtils.findNavController(view),
            R.id.to_new_group_conversation,
            navArgs
        )
    }
}
