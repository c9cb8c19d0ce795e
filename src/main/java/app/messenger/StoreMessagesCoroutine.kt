/*
 * Inserts and updates prepared messages, then optionally deletes old messages missing from the
 * given message list.
 */
package app.messenger

import app.article2.Message2
import com.renmetix.androidcore.engine.messenger.json.Message

class StoreMessagesCoroutine(
    private val messagesToInsert: List<Message2>,
    private val client: MessengerClient,
    private val messagesToUpdate: List<Message2>,
    private val cleanUnsent: Boolean,
    private val oldMessages: List<Message2>,
    private val allMessages: List<Message>
) {
    suspend fun run() {
        if (messagesToInsert.isNotEmpty()) {
            client.database.messageDao().insertMessages(messagesToInsert)
        }

        if (messagesToUpdate.isNotEmpty()) {
            client.database.messageDao().updateMessages(messagesToUpdate)
        }

        if (cleanUnsent) {
            // Messages with a workUUID are always kept. For example, with old ids 5 and 6 and list
            // ids 5, message 6 is deleted only if its workUUID is null.
            val messagesToRemove =
                oldMessages.filter { it.workUUID == null && allMessages.none { message -> message.id == it.id } }
            if (messagesToRemove.isNotEmpty()) {
                client.database.messageDao().deleteMessages(messagesToRemove)
            }
        }
    }
}
