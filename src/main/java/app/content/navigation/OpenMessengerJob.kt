/*
 * Navigates along the messenger action from the given view's NavController, forwarding the
 * caller's bundle as the destination arguments.
 */
package app.content.navigation

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation.findNavController
import app.ui.navigateSafe
import com.ortec.sciencrew.R

suspend fun selectAction_open_messenger_job (
    view: View,
    bundle: Bundle
) {

    findNavController(view).navigateSafe(R.id.to_messengerFragment, bundle)
}
