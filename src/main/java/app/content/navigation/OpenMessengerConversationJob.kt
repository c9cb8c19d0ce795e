/*
 * Navigates along the messenger-conversation action from the given view's NavController, passing
 * the caller's bundle through as the destination arguments.
 */
package app.content.navigation

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation.findNavController
import app.ui.navigateSafe
import com.ortec.sciencrew.R

suspend fun selectAction_open_messenger_conversation_job (
    view: View,
    bundle: Bundle
) {
    findNavController(view).navigateSafe(R.id.to_messenger_conversation, bundle)
}
