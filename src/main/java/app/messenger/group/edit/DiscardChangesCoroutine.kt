/*
 * Rolls the collection's stored member rows back to the member ids captured when editing began.
 * When the stored ids differ from that set, run inserts the missing ids and deletes the extra
 * ones.
 */
package app.messenger.group.edit

import androidx.room.withTransaction
import app.feed.entity.channel.CollectionProfiles

class DiscardChangesCoroutine(private val owner: EditGroupConversationPropertiesTable) {
    // Restores the stored member list to the initial set of member ids
    suspend fun run() {
        val initialProfiles = owner.conversationContext.getDatabase().collectionProfilesDao().getProfileIds(owner.conversationProperties.profileCollectionId)
        if (initialProfiles != owner.initialSetOfMemberIds) {
            val addedProfileIds = owner.initialSetOfMemberIds.filter { !initialProfiles.contains(it) }
            val items = addedProfileIds.map {
                CollectionProfiles(
                    owner.conversationProperties.profileCollectionId,
                    it
                )
            }
            val db = owner.conversationContext.getDatabase()
            // With initial {1, 2} and stored {2, 3}, 1 is inserted and 3 deleted in one
            // transaction, so a failure applies neither change.
            db.withTransaction {
                if (items.isNotEmpty()) {
                    owner.conversationContext.getDatabase().collectionProfilesDao().insertAll(items)
                }
                owner.conversationContext.getDatabase().collectionProfilesDao().deleteNotIn(owner.conversationProperties.profileCollectionId, owner.initialSetOfMemberIds)
            }
        }
    }
}
