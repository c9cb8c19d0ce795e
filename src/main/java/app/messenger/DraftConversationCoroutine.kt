package app.messenger

import app.article2.Conversation as Conversation2
import app.article2.CollectionType
import app.article2.ContactProfile
import app.article2.ConversationType
import app.article2.ProfileCollection
import app.feed.entity.channel.CollectionProfiles

class DraftConversationCoroutine(private val client: MessengerClient, private val user: ContactProfile) {

    suspend fun invokeSuspend() = run {

        // Find an existing conversation, if it exists
        var conversation = client.database.conversationDao().getConversationsByType("personal").firstOrNull {
            // Reuses the first personal conversation whose profile collection already contains
            // this user.
            client.database.profileDao().hasProfile(user.uid, it.profileCollectionId)
        }

        if (conversation != null) {
            // If the conversation already exists then return it
            conversation
        } else {
            // Create a draft conversation entity with a temporary
            // string id that identifies the entity.
            val newCollection = ProfileCollection(
                type = CollectionType.CONVERSATION_MEMBERS
            )
            // The inserted collection's returned id becomes the membership key and the draft's
            // profileCollectionId.
            val newCollectionId = client.database.profileCollectionDao().insertProfileCollection(newCollection)

            client.database.collectionProfilesDao().insertAll(
                listOf(CollectionProfiles(newCollectionId, user.uid))
            )

            // Every draft shares this fixed id, and isSynced is false. Only the collection and its
            // membership are written here. The conversation itself is returned without being
            // stored.
            conversation = Conversation2(
                id = "draft_conversation",
                type = ConversationType.PERSONAL,
                profileCollectionId = newCollectionId,
                auto = false
            )
            conversation
        }
    }
}
