/*
 * Navigates to the messenger destination through the NavController found from the given view,
 * passing the optional bundle on unchanged.
 */
package app.content.navigation

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import app.ui.navigateSafe
import com.ortec.sciencrew.R
import kotlinx.coroutines.CoroutineScope

internal class OpenMessengerFn(private val view: View, private val bundle: Bundle?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        view.findNavController().navigateSafe(R.id.messengerFragment, bundle)
    }
}
