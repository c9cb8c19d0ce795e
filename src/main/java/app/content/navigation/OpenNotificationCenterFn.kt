/*
 * Navigates to the notification center through the view's NavController; unlike the messenger
 * opener, the bundle here is required.
 */
package app.content.navigation

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import app.ui.navigateSafe
import com.ortec.sciencrew.R
import kotlinx.coroutines.CoroutineScope

internal class OpenNotificationCenterFn(
    private val view: View,
    private val bundle: Bundle,
) {

    suspend operator fun invoke(s: CoroutineScope) {
        view.findNavController()
            .navigateSafe(R.id.to_notificationCenterFragment, bundle)
    }
}
