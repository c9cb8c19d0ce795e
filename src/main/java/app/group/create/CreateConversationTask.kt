/*
 * Creates a group conversation from the new-group screen and, on success, opens it. The
 * two-argument invoke lets the task serve as a suspend body: it starts the no-argument invoke()
 * directly on the caller's continuation, so it either finishes at once or suspends. invoke() takes
 * the optional group name from the owner's data source and asks the messenger client for the
 * conversation. It logs and alerts on any failure and always clears the owner's loading flag. Only
 * after that does it mark the owner as created and navigate on the main thread.
 */
package app.group.create

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.findNavController
import app.alert.AlertParams
import app.alert.AlertPresenter
import app.article.context.ConversationContext
import app.article2.Conversation as Conversation2
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class CreateConversationTask(private val owner: NewGroupViewModel2, private val view: View) : Function2<Any?, Any?, Any?> {

    /**
     * The form CreateConversationAction launches: the task as the coroutine's body, a suspend
     * lambda taking (scope, continuation).
     */
    constructor(owner: NewGroupViewModel2, view: View, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(owner, view)

    /**
     * The scope argument is ignored, and completion must be a Continuation or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { invoke() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    suspend operator fun invoke() {
        var vc: Conversation2? = null
        try {
            val client = owner.context.networkClient.messengerClient

            // the group's name is only sent when one was entered
            val dataSource = owner.getDataSource()
            // Stays empty when no name field or no name text exists, so the request then carries
            // no "name" key.
            val params = LinkedHashMap<String, Any>()
            val form = dataSource.nameTextField
            if (form != null) {
                val name = form.title.get()
                if (name != null) {
                    params["name"] = name
                }
            }

            // A null result becomes an IllegalStateException here, so it takes the same
            // log-and-alert path as a thrown failure and vc stays null.
            vc = checkNotNull(
                client.createNewGroupConversation(
                    owner.context.collection,
                    params.toMap()
                )
            )

        } catch (ex: Throwable) {

            Log.e("NewGroupViewModel", "Error creating group conversation", ex)
            owner.context.feedCache.showAlertDialog(
                AlertParams.unknownError(owner.context.layoutOptions)
            )

        } finally {
            // Runs on success and failure alike, so the loading indicator is cleared before any
            // navigation starts.
            AppUtils.postOrSetValue(owner.loadingState, false)
        }

        if (vc != null) {
            // Set before navigating so that onFragmentDestroy skips its profile-collection update.
            owner.created = true
            val c = ConversationContext(vc!!, owner.context)
            val bundle = Bundle()
            bundle.putParcelable(
                "navDestinationVariables", NavDestinationVariables(
                    c.toParcelable(), null
                )
            )
            // Navigation must happen on the main thread, whatever dispatcher the task resumed on.
            withContext(Dispatchers.Main) {
                AppUtils.navigateSafe(
                    view.findNavController(),
                    R.id.from_new_group_to_conversation,
                    bundle
                )
            }
        }
    }

}
