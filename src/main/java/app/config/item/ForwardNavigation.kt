/*
 * Moves a wizard forward one step while holding the wizard's lock. It first waits for the current
 * step's data loading, then either opens the next enabled step or, when none is left, leaves the
 * wizard, marks it completed on the user profile and may start a full app refresh.
 */
package app.config.item

import android.view.View
import app.wizard.step.PreferenceOptionsStep
import com.ortec.sciencrew.R
import app.ui.AppUtils
import androidx.navigation.Navigation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * navigate to next step
 */
class ForwardNavigation(
    private val wizard: WizardState,
    private val view: View
) {
    suspend fun run() = wizard.locked {
        // loadData gets the continuation. The coroutine resumes when loadData resumes it, or goes
        // on at once if loadData returns something other than the suspend marker.
        wizard.currentStep?.let { step -> suspendCoroutineUninterceptedOrReturn<Unit> { step.loadData(it) } }

        // getOrNull turns a step past the end into null, which picks the finishing branch. For
        // example, with 3 enabled steps and currentIndex 2, index 3 gives null.
        val nextStep = wizard.enabledSteps().getOrNull(wizard.currentIndex + 1)
        if (null != nextStep) {

            wizard.currentStep = nextStep
            WizardStepViewModel.pendingStep =
                nextStep
            AppUtils.navigateSafe(
                Navigation.findNavController(AppUtils.findComponentContext(view), R.id.wizard_nav_host_fragment),
                R.id.wizardStepFragment
            )
        } else {
            Navigation.findNavController(AppUtils.findComponentContext(view), R.id.nav_host_fragment).navigateUp()

            // With no profile, nothing is marked completed and no refresh happens.
            val userProfile = wizard.context.userProfile ?: return@locked
            userProfile.markWizardAsCompleted(wizard.context.analytics, wizard.name)

            // if the profile has changed and there is a PreferenceOptionsStep then refresh the app
            if (wizard.context.userProfile?.calculateChecksum() != wizard.checksum &&
                wizard.steps.any { it is PreferenceOptionsStep }
            )
                // The check looks at every step, not only the enabled ones. Any exception from the
                // refresh is caught and dropped.
                runCatching { wizard.context.appModel.initiateFullRefresh() }
        }
    }
}
