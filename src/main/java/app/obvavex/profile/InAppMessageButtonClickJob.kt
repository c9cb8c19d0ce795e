/*
 * Drafts a conversation with the profile held by the view model's context and opens it from the
 * profile detail screen. The draft call runs on the caller's dispatcher, and only the navigation
 * switches to the main thread. When no conversation comes back, the job does nothing.
 */
package app.obvavex.profile

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import app.article.context.ConversationContext
import app.messenger.draftConversation
import app.ui.navigateSafe
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens the conversation with the shown profile, if there is one. */
class InAppMessageButtonClickJob(
    private val viewModel: ProfileScreenViewModel,
    private val view: View
) {
    suspend operator fun invoke() {
        val articles = viewModel.context.dataManager().messengerClient
        val profile = viewModel.context.profile

        // A null result from draftConversation skips the whole block, so no navigation happens.
        articles.draftConversation(profile)?.let { conversation ->
            val context = ConversationContext(
                conversation = conversation,
                parent = viewModel.context
            ).apply {
                // The conversation screen is opened without the tab bar.
                hideTabBar = true
            }
            // NavController calls must run on the main thread, so the navigation is moved there.
            withContext(Dispatchers.Main) {
                // The new context is passed as a parcelable under the navDestinationVariables key,
                // with no extra params.
                val args = Bundle().apply {
                    putParcelable(
                        "navDestinationVariables", NavDestinationVariables(
                            context = context.toParcelable(),
                            params = null
                        )
                    )
                }
                view.findNavController().navigateSafe(
                    destinationId = R.id.action_profileDetailFragment_to_conversationFragment,
                    args = args
                )
            }
        }
    }
}
