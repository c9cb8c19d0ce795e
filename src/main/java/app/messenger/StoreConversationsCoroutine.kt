/*
 * Writes a prepared batch of conversations and messages, then optionally removes profile
 * collections of conversations that vanished. The pair's first list is inserted and the second
 * updated. Each write is skipped when its list is empty.
 */
package app.messenger

import app.article2.Conversation as Conversation2
import app.article2.Message2
import com.renmetix.androidcore.engine.messenger.json.Conversation

class StoreConversationsCoroutine(
    private val conversations: Pair<List<Conversation2>, List<Conversation2>>,
    private val client: MessengerClient,
    private val messagesToInsert: List<Message2>,
    private val cleanup: Boolean,
    private val oldConversations: List<Conversation2>,
    private val allConversations: List<Conversation>
) {
    suspend fun run() {
        conversations.first.let {
            if (it.isNotEmpty()) {
                client.database.conversationDao().insertConversations(it)
            }
        }

        conversations.second.let {
            if (it.isNotEmpty()) {
                client.database.conversationDao().updateConversations(it)
            }
        }

        if (messagesToInsert.isNotEmpty()) {
            client.database.messageDao().insertMessages(messagesToInsert)
        }

        if (cleanup) {
            // An old conversation counts as gone when no entry in allConversations has its id. For
            // example, old ids 1, 2 and 3 against ids 1 and 3 remove only conversation 2's
            // collection.
            val profileCollectionsToRemove =
                oldConversations.filter { allConversations.none { conversation -> conversation.id == it.id } }
                    .map { it.profileCollectionId }
            if (profileCollectionsToRemove.isNotEmpty()) {
                client.database.profileCollectionDao().deleteProfileCollections(profileCollectionsToRemove)
            }
        }
    }
}
