package app.messenger.group.edit

import app.article.context.CollectionContext
import app.article.context.ProfileContext
import app.article.context.ScreenContext
import app.feed.entity.channel.CollectionProfiles

class AddParticipantsClickCoroutine(private val viewModel: CollectionContext, private val conversation: ScreenContext) {
    suspend fun run() {
        // Throws ClassCastException unless the screen context is a ProfileContext.
        val pendingAction = CollectionProfiles(
            viewModel.collection.id,
            (conversation as ProfileContext).profile.uid
        )

        // Toggles the participant's membership in the collection
        val hasProfile = viewModel.getDatabase().getDao().hasProfile(pendingAction.participantId, pendingAction.profileId)
        val collectionProfileJunction = viewModel.getDatabase().getOrCreateCollectionProfileJunction()
        // Calling this twice for the same pair restores the original membership.
        when {
            hasProfile -> collectionProfileJunction.delete(pendingAction)
            else -> collectionProfileJunction.insert(pendingAction)
        }
    }
}
