/*
 * Toggles one profile's membership in a collection as a two-argument function that can serve as a
 * coroutine body. invoke ignores the scope and starts run with the given continuation. The caller
 * gets back either run's result or the suspended marker. run links or unlinks the conversation's
 * profile depending on whether the row already exists.
 */
package app.messenger.group.edit

import app.article.context.CollectionContext
import app.article.context.ProfileContext
import app.article.context.ScreenContext
import app.feed.entity.channel.CollectionProfiles

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class AddParticipantsClickCoroutine(private val viewModel: CollectionContext, private val conversation: ScreenContext) : Function2<Any?, Any?, Any?> {

    /**
     * The form ConversationViewModel launches: the toggle as the coroutine's body, a suspend
     * lambda taking (scope, continuation).
     */
    constructor(viewModel: CollectionContext, conversation: ScreenContext, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel, conversation)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    suspend fun run() {
        // The conversation must be a ProfileContext, or this cast throws.
        val pendingAction = CollectionProfiles(
            viewModel.collection.id,
            (conversation as ProfileContext).profile.uid
        )

        // Toggles the participant's membership in the collection
        val hasProfile = viewModel.getDatabase().profileDao().hasProfile(pendingAction.profileId, pendingAction.collectionId)
        val collectionProfileJunction = viewModel.getDatabase().collectionProfilesDao()
        when {
            hasProfile -> collectionProfileJunction.delete(pendingAction)
            else -> collectionProfileJunction.insert(pendingAction)
        }
    }
}
