/*
 * Builds a step's view model from the step parked in the companion slot. It then pushes a
 * navigation bar config for that step into the wizard's shared state and runs the step's onLoad.
 */
package app.config.item

import androidx.lifecycle.distinctUntilChanged
import app.media.BaseViewModel
import app.navbar.button.DefaultNavigationBar
import app.navbar.button.WizardNavBarConfig
import androidx.lifecycle.map

/**
 * Step ViewModel that reads the step to show from the companion-held [pendingStep] once on construction.
 */
class WizardStepViewModel : BaseViewModel() {
    val step: ConfigItem

    init {
        // Throws when no step is parked; clearing the slot means each parked step is taken only
        // once.
        step = pendingStep ?: throw IllegalStateException("No wizard step to show")
        pendingStep = null // release immediately
    }

    companion object {
        var pendingStep: ConfigItem? = null
    }

    override fun bindStep() {
        val state = step.configKey!!
        val showBack = !(state.enabledSteps().getOrNull(state.currentIndex - 1) != null || state.needsSetup())
        val showNext =
            step.getVisible().map { state.enabledSteps().getOrNull(state.currentIndex + 1) == null }.distinctUntilChanged()
        val showNextOrSave = state::handleForwardNavigation
        val handleBackNavigation = state::handleBackNavigation

        val newConfig = WizardNavBarConfig(
            showBack,
            step.getVisible(),
            showNext,
            showNextOrSave,
            handleBackNavigation,
            step.title,
            false,
            step.barTitle,
            DefaultNavigationBar(step.context)
        )
        state.stateFlow.set(newConfig)
        step.onLoad()
    }
}
