/*
 * Opens a direct conversation with a tapped profile and then moves to the conversation screen.
 * handleItemClick drafts the conversation on the IO dispatcher and then switches to the main
 * dispatcher to navigate. It passes the new conversation context as a parcelable argument. When no
 * draft comes back, nothing happens. ItemClickHandlerCoroutine wraps that call as a two-argument
 * function that starts the suspend body with the continuation it is given.
 */
package app.chat.group

import android.os.Bundle
import android.view.View
import app.article.context.CollectionContext
import app.article.context.ConversationContext
import app.article.context.ProfileContext
import app.article.context.ScreenContext
import app.messenger.draftConversation
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

suspend fun CollectionContext.handleItemClick(session: ScreenContext, view: View) {
    val messenger = this.networkClient.messengerClient
    // The session must be a ProfileContext; any other ScreenContext throws ClassCastException
    // here.
    val profile = (session as ProfileContext).profile

    // Drafting runs on the IO dispatcher so that its work stays off the main thread.
    val draft = withContext(Dispatchers.IO) { messenger.draftConversation(profile) }
    // A null draft ends the call silently, with no navigation.
    draft?.let { conversation ->
        val ctx = ConversationContext(conversation, this)

        // Navigation touches the view's nav controller, so it switches back to the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            val navArgs = Bundle().apply {
                putParcelable("navDestinationVariables", NavDestinationVariables(ctx.toParcelable(), null))
            }
            AppUtils.navigateSafe(
                AppUtils.findNavController(view),
                R.id.from_new_to_conversation,
                navArgs)
        }
    }
}

/**
 * A tap on a person in the picker (GroupConversationItem) as a coroutine body: runs
 * [handleItemClick] for the tapped profile. Launched as a suspend lambda taking (scope,
 * continuation).
 */
class ItemClickHandlerCoroutine(
    private val context: CollectionContext,
    private val session: ScreenContext,
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<Any?, Any?, Any?> {

    /**
     * The scope argument is ignored. The completion is cast to Continuation<Unit>. The call
     * returns COROUTINE_SUSPENDED if the body suspends, or its result if it finishes at once.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { context.handleItemClick(session, view) }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
