/*
 * Builds the wizard host from the wizard parked in the companion slot, empties that slot, and
 * parks the wizard's first enabled step for the next step view model.
 */
package app.config.item

import androidx.lifecycle.viewModelScope
import app.media.BaseViewModel

class WizardHostViewModel : BaseViewModel() {
    val wizardState: WizardState?

    companion object {
        /** Wizard handed to the next created instance; cleared once taken. */
        var pendingWizardState: WizardState? = null
    }

    init {
        val state = pendingWizardState
        pendingWizardState = null
        if (state != null) {
            // first() throws when no step's condition holds, and by then the wizard slot is
            // already empty.
            val step = state.enabledSteps().first()
            WizardStepViewModel.pendingStep = step
        }
        wizardState = state

        wizardState?.let {
            wizardState.loadDependenciesAndDataIfNeeded(viewModelScope)
            wizardState.preferencesToClear?.forEach {
                wizardState.context.recordLiveData.value?.setPreference(it, null)
            }
        }
    }
}
