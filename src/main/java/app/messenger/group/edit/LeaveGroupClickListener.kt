/*
 * Handles the confirm button of a leave-group dialog. A coroutine first updates the local
 * conversation record, then asks the messenger service to remove the current user from the group.
 * It then navigates away from the edit screen on the main thread. An exception anywhere in that
 * sequence is logged and shown as an unknown-error alert instead of navigating.
 */
package app.messenger.group.edit

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import app.alert.AlertParams
import app.alert.AlertPresenter
import app.media.dispatcher
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LeaveGroupClickListener(
    private val table: EditGroupConversationPropertiesTable,
    private val button: View
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // GlobalScope keeps the work running independently of the dialog's and screen's lifecycle;
        // the dialog and index arguments are not used.
        GlobalScope.launch(Dispatchers.dispatcher()) {
            try {
                val currentRecord = table.context.getCurrentRecord()
                val currentUserId = currentRecord?.uid
                // Without a current record or user id, both the local and remote steps are
                // skipped, but navigation still happens.
                if (currentRecord != null && currentUserId != null) {
                    val dao = table.context.getDatabase().conversationDao()
                    // Mark the conversation as left by the current user before removing the membership remotely
                    val updated = table.conversationProperties.copy(isRemovedByUser = true)
                    dao.deleteConversation(updated)
                    run {
                        val networkClient = table.context.getNetworkClient()
                        val messengerClient = networkClient.messengerClient
                        // Receives the original properties rather than the flagged copy.
                        messengerClient.removeConversationMembers(listOf(currentUserId), table.conversationProperties)
                    }
                }
                withContext(Dispatchers.Main) {
                    // Returns to the parent context when there is one, else to the root context.
                    val screenContext = table.context.parent ?: table.context.getRootContext()
                    val variables = NavDestinationVariables(screenContext.toParcelable(), null)
                    val args = Bundle().apply { putParcelable("navDestinationVariables", variables) }
                    val controller = AppUtils.findNavController(button)
                    AppUtils.navigateSafe(controller, R.id.action_editGroupConversation_leaveGroup, args)
                }
            }

            catch (e: Throwable) {
                // The local change runs first, so a remote failure reaching this point leaves the
                // local record already changed.
                Log.e("ConversationProperties", "Error leaving group", e)
                table.context.getFeedCache().showAlertDialog(AlertParams.unknownError(table.context.getLayoutOptions()))
            }
        }
    }
}
