/*
 * Restores the opened conversations by setting isRemovedByUser back to false, then empties the
 * shared list.
 */
package app.group.viewmodel

internal class UndoDeleteJob(private val viewModel: MessengerViewModel) {

    internal suspend fun undo() {
        viewModel.context.database.conversationDao().updateConversations(viewModel.openedConversations.map { it.copy(isRemovedByUser = false) })
        viewModel.openedConversations.clear()
    }
}
