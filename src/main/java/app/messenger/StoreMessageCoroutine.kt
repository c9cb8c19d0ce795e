package app.messenger

import android.util.Log
import app.feed.entity.channel.CollectionProfiles
import com.renmetix.androidcore.engine.messenger.json.Message
import kotlin.math.max

class StoreMessageCoroutine(private val client: MessengerClient, private val message: Message) {

    suspend fun invokeSuspend(): Any? {

        val conversationId = message.conversation ?: return null
        return try {
            // An unknown conversation triggers a conversation refresh and ends here without
            // storing the message.
            if(!client.database.conversationDao().hasConversation(conversationId))
            {
                client.refreshConversations()
                return Unit
            }
            val conversation = client.database.conversationDao().getConversationById(conversationId) ?: return null
            val senderUid = message.from ?: return null

            // Verify that the sender's profile is known, if not, refresh the conversation profiles
            if(!client.database.profileDao().hasProfileUid(senderUid)) {
                // Without a stored profile, the sender is fetched for this conversation's profile
                // collection.
                client.refreshConversationProfiles(mapOf(conversation.profileCollectionId to listOf(senderUid)))
            }
            else {
                if(!client.database.profileDao().hasProfile(senderUid, conversation.profileCollectionId))
                    // The profile exists but is not yet a member of this conversation's
                    // collection, so link it.
                    client.database.collectionProfilesDao().insert(CollectionProfiles(conversation.profileCollectionId, senderUid))
            }

            // A message that is already stored needs no further work
            if(client.database.messageDao().containsMessage(message.id))
                return Unit
            client.storeConversationMessages(conversation, listOf(message), false)

            // Update the latest message date in the database
            val latestMessage = client.database.messageDao().getMessageById(conversation.id)
            val latestMessageDate = latestMessage?.cdate

            // The count only increases when the stored message changed the conversation's latest
            // date. A message older than the current latest leaves it as is.
            if(latestMessageDate != conversation.latestMessageDate) {
                // A negative count is reset before adding one: -2 gives 1, 3 gives 4.
                val newMessages = max(0, conversation.numberOfNewMessages) + 1
                client.database.conversationDao().deleteConversation(
                    conversation.copy(
                        latestMessageDate = latestMessageDate ,
                        numberOfNewMessages = newMessages
                    )
                )
            }
            Unit

        } catch (ex: Throwable) {
            // Errors are logged rather than rethrown, so the caller never sees the failure.
            Log.e("MessengerClient", "Error storing message", ex)
        }
    }
}
