package app.core

import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import app.media.ResultCallback
import app.ui.navigateSafe
import com.ortec.sciencrew.R

internal class NavigateCallback(
    private val actionId: Int
) : ResultCallback {

    public open override fun onResult(activity: FragmentActivity) {
        // Navigates the nav_host_fragment graph by action id through navigateSafe.
        val controller = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // Each refresh presents the initial wizard until it is completed: one that is shown stays, with the user's choices.
        if (actionId == R.id.wizardFragment && controller.currentDestination?.id == R.id.wizardFragment) return
        controller.navigateSafe(this.actionId)
    }
}
