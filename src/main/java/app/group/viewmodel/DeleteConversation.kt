/*
 * Hides the viewmodel's opened conversations by marking them removed by the user, waits three
 * seconds, then removes the current user as a member from each one, with one coroutine per
 * conversation. run opens a coroutine scope and passes it to LeaveGroups, so run returns only
 * after every launched removal has finished. Each removal is wrapped by
 * AppUtils.runCatchingSuspend. The shared openedConversations list is cleared afterwards, both
 * when there is no user and after the removals.
 */
package app.group.viewmodel

import android.util.Log
import app.article2.Conversation
import app.ui.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal class DeleteConversation(private val viewModel: MessengerViewModel, private val scope: CoroutineScope) {

    internal suspend fun run() = coroutineScope {
        LeaveGroups(viewModel, this).run()
    }

    internal class LeaveGroups(private val viewModel: MessengerViewModel, private val scope: CoroutineScope) {

        internal suspend fun run() {
            // Mark the conversations as deleted first, then give the user a few seconds to undo
            viewModel.context.database.conversationDao().updateConversations(viewModel.openedConversations.map { it.copy(isRemovedByUser = true) })
            // This pause is the undo window. If UndoDeleteJob clears openedConversations during
            // it, the map below sees an empty list and leaves no groups.
            delay(3000L)
            val userId = viewModel.context.currentRecord?.uid
            // With no current record there is no uid to remove, so the list is dropped and the
            // conversations stay flagged as removed.
            if (userId == null) {
                viewModel.openedConversations.clear()
                return
            }
            try {
                viewModel.openedConversations.map { conversation -> scope.launch { LeaveGroupLauncher(viewModel, this, userId, conversation).run() } }.joinAll()
            } catch (error: Throwable) {
                Log.e("MessengerViewModel", "Error leaving groups", error)
            }
            viewModel.openedConversations.clear()
        }

        internal class LeaveGroupLauncher(private val viewModel: MessengerViewModel, private val scope: CoroutineScope, private val userId: String, private val conversation: Conversation) {

            internal suspend fun run() = AppUtils.runCatchingSuspend { LeaveGroup(viewModel, userId, conversation).run() }

            internal class LeaveGroup(private val viewModel: MessengerViewModel, private val userId: String, private val conversation: Conversation) {

                internal suspend fun run() = viewModel.conversationStore.removeConversationMembers(listOf(userId), conversation)
            }
        }
    }
}
