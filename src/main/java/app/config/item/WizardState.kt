/*
 * Keeps one wizard's steps, its current step and the navigation bar config, and moves between
 * steps. Enabled steps are refiltered by each step's condition on every call, so indexes follow
 * conditions as they change. Loading fetches each data source the steps need if it is absent, then
 * calls onLoad on every step. Back navigation pops the inner wizard host, or the outer host when
 * on the first step.
 */
package app.config.item

import android.util.Log
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import app.article.context.ScreenContext
import app.json.getJsonAt
import app.media.dispatcher
import app.navbar.button.DefaultNavigationBar
import app.navbar.button.WizardNavBarConfig
import app.ui.findComponentContext
import com.ortec.sciencrew.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class WizardState(
    val name: String,
    val steps: List<ConfigItem>,
    val data: Map<String, Any>,
    val context: ScreenContext
) {
    /**
     * Starting bar config, whose second value is true only when more than one step is enabled at
     * construction.
     */
    val stateFlow = ObservableField(
        WizardNavBarConfig(
            needsSetup(), MutableLiveData(enabledSteps().size > 1), null, null, null, null, false, null,
            DefaultNavigationBar(context), 252
        )
    )

    /**
     * Throws NoSuchElementException when no step is enabled.
     */
    var currentStep: ConfigItem? = enabledSteps().first()

    val navigationHelper = WizardItem(context)

    /**
     * A missing, empty or non-list value gives null, so callers skip clearing.
     */
    val preferencesToClear: List<String>? =
        (data.getJsonAt("preferencesToClearBeforeStart").convertTo(List::class.java, true) as? List<String>)
            ?.takeIf { list -> list.isNotEmpty() }

    var checksum = context.currentRecord?.calculateChecksum()
    val mutex = Mutex()

    /**
     * Is -1 when currentStep is null or no longer among the enabled steps.
     */
    val currentIndex: Int get() = enabledSteps().indexOf(currentStep)

    fun enabledSteps() = steps.filter { it.isConditionMet() }

    fun needsSetup(): Boolean {
        val typeName = context.layoutState.getInitialWizard()
        // True when name differs from the layout's initial wizard, or when the record has already
        // completed that wizard.
        return name != typeName ||
                context.currentRecord?.hasCompletedWizard(typeName) == true
    }

    fun loadDependenciesAndDataIfNeeded(scope: CoroutineScope) {
        scope.launch {
            withContext(Dispatchers.dispatcher()) {
                // distinct() makes each source load once, even when several steps list it.
                val requiredSections = steps.flatMap { it.sections ?: emptyList() }.distinct()

                for (section in requiredSections) {
                    when (section) {
                        SourceType.TAXONOMY -> {
                            // Refreshes only when no index exists yet; a failure is logged and the
                            // loop goes on, so onLoad still runs.
                            if (context.rootContext.platform.app.taxonomyRepository.index == null) {
                                try {
                                    context.networkClient.taxonomyClient.refresh()
                                } catch (e: Throwable) {
                                    Log.e("Wizard", "Error loading taxonomy", e)
                                }
                            }
                        }

                        SourceType.PROFILE -> {
                            if (context.currentRecord == null) {
                                try {
                                    context.rootContext.platform.app.userProfileClient.refresh()
                                    // The record may exist only after the refresh, so the checksum
                                    // is taken again here.
                                    checksum = context.currentRecord?.calculateChecksum()
                                } catch (e: Throwable) {
                                    Log.e("Wizard", "Error loading profile", e)
                                }
                            }
                        }
                    }
                }

                // Notify all steps that wizard data has loaded
                steps.forEach { it.onLoad() }
            }
        }
    }

    // Moves on from the given view on the main thread, one navigation at a time
    fun handleForwardNavigation(view: View) {
        GlobalScope.launch(Dispatchers.Main) {
            ForwardNavigation(this@WizardState, view).run()
        }
    }

    fun handleBackNavigation(view: View) {
        // Captured before currentStep changes; for example, index 2 navigates up and selects
        // enabled step 1.
        val currentIndex = currentIndex
        if (currentIndex > 0) {
            Navigation.findNavController(view.findComponentContext(), R.id.wizard_nav_host_fragment).navigateUp()
            this.currentStep = enabledSteps()[currentIndex - 1]
        } else if (needsSetup()) {
            val componentContext = view.findComponentContext()
            val navHostController = Navigation.findNavController(componentContext, R.id.nav_host_fragment)
            navHostController.navigateUp()
        }
    }

    /**
     * Holds the mutex for the whole block, so blocks passed here never overlap.
     */
    suspend fun locked(block: suspend () -> Unit) {
        mutex.withLock { block() }
    }

}
