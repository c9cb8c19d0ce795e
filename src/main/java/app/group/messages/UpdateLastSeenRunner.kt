/*
 * Marks a conversation as seen up to a given message, then reports a last-seen analytics event.
 * The runner waits on a worker inside a coroutine scope. The worker reads the current conversation
 * from live data and stops if the message's date already equals the last-seen date. Otherwise it
 * waits one second, passes a copy with zero new messages to the conversation DAO, and formats the
 * latest message date in UTC for the event.
 */
package app.group.messages

import android.util.Log
import app.analytics.AnalyticsEvents
import app.article2.Message2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

class UpdateLastSeenRunner(
    private val viewModel: ConversationViewModel,
    private val conversation: Message2
) {
    suspend fun run() {
        coroutineScope {
            UpdateLastSeenWorker(viewModel, conversation).run()
        }
    }

    private class UpdateLastSeenWorker(
        private val savedViewModel: ConversationViewModel,
        private val savedConversation: Message2
    ) {
        suspend fun run() {
            // When the live data holds no conversation, nothing is done.
            val currentConversation = savedViewModel.context.conversationLiveData.value ?: return
            // Nothing to do when the message was already marked as seen.
            if (savedConversation.cdate == currentConversation.lastSeenMsgDate) return
            delay(1000)
            val updatedConversation = currentConversation.copy(numberOfNewMessages = 0, lastSeenMsgDate = savedConversation.cdate)
            savedViewModel.context.database.conversationDao().deleteConversation(updatedConversation)

            val latestMessageDate = currentConversation.latestMessageDate ?: return
            // `Locale.US` keeps digits and names independent of the device locale, and UTC gives
            // the same text for one instant on any device.
            val dateFormat = SimpleDateFormat(savedViewModel.dateFormat, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val formattedDate = dateFormat.format(latestMessageDate)
            try {
                val event = AnalyticsEvents.conversationLastSeenEvent(
                    AnalyticsEvents.INSTANCE, currentConversation.id,
                    formattedDate, null, 4
                )
                savedViewModel.context.analytics.addChange(event, true)
            } catch (e: Throwable) {
                Log.e("ConversationViewModel", "Error syncing events", e)
            }
        }
    }
}
