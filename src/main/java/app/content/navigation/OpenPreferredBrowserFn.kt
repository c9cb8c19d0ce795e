/*
 * Navigates to the plugin destination with the optional bundle; when no view is supplied, the safe
 * calls skip navigation entirely.
 */
package app.content.navigation

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import app.ui.navigateSafe
import com.ortec.sciencrew.R
import kotlinx.coroutines.CoroutineScope

internal class OpenPreferredBrowserFn(
    private val view: View?,
    private val bundle: Bundle?,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        view?.findNavController()
            ?.navigateSafe(R.id.to_pluginFragment, bundle)
    }
}
