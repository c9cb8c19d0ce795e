package app.core

import app.media.ResultCallback
import app.ui.navigateSafe
import com.ortec.sciencrew.R

internal class NavigateCallback(
    private val actionId: Int
) : ResultCallback {

    public open override fun onResult(activity: w.o.b.p) {
        // Navigates the nav_host_fragment graph by action id through navigateSafe.
        w.i.b.e.u(activity, R.id.nav_host_fragment).navigateSafe(this.actionId)
    }
}
