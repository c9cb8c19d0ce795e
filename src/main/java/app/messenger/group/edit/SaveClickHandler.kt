/*
 * Saves edits to a group conversation's properties and then leaves the edit screen. It re-reads
 * the conversation from the database to decide between the leave-group destination and navigating
 * up. The initialized flag, saving indicator and navigation are set on the main dispatcher. A
 * failure clears the saving indicator, logs the error and shows an unknown-error alert.
 */
package app.messenger.group.edit

import android.os.Bundle
import android.util.Log
import android.view.View
import app.alert.AlertParams
import app.alert.AlertPresenter
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class SaveClickHandler(
    private val viewModel: EditGroupConversationPropertiesViewModel,
    private val view: View
) {
    suspend fun run() = coroutineScope {
        try {
            viewModel.table.save()
            // This is read after save() so that the isRemovedByUser check below reflects the saved
            // state.
            val currentConversation = viewModel.context.getDatabase().conversationDao().getConversationById(viewModel.context.conversation.id)
            withContext(Dispatchers.Main) {
                viewModel.initialized = true
                AppUtils.postOrSetValue(viewModel.savingState, false)
                // A missing row gives null, which is not equal to true, so it falls through to
                // navigating up.
                if (currentConversation?.isRemovedByUser == true) {
                    // Uses the parent context when present, otherwise the root context, the same
                    // as the leave-group dialog path.
                    val screenContext = viewModel.context.parent ?: viewModel.context.getRootContext()
                    val variables = NavDestinationVariables(screenContext.toParcelable(), null)
                    val args = Bundle().apply { putParcelable("navDestinationVariables", variables) }
                    val controller = AppUtils.findNavController(view)
                    AppUtils.navigateSafe(controller, R.id.action_editGroupConversation_leaveGroup, args)
                } else {
                    val controller = AppUtils.findNavController(view)
                    controller.navigateUp()
                }
            }
        }

        catch (e: Throwable) {
            // The indicator is also cleared here so it does not stay on after an error.
            AppUtils.postOrSetValue(viewModel.savingState, false)
            Log.e("ConversationProperties", "Error saving changes", e)
            viewModel.context.getFeedCache().showAlertDialog(AlertParams.unknownError(viewModel.context.getLayoutOptions()))
        }
    }
}
