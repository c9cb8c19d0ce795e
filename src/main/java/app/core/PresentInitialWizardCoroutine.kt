package app.core

suspend fun CoreApplicationModel.presentInitialWizard() {
    // Calls the one-argument overload with null, not this function again.
    _presentInitialWizard(null)
}

/**
 * The coroutine body that presents [wizard], or the initial wizard of the remote config when it
 * is null (see [CoreApplicationModel._presentInitialWizard]); Java callers launch it (settings'
 * "restart wizard" button).
 */
class PresentInitialWizardCoroutine(
    private val model: CoreApplicationModel,
    private val wizard: app.config.item.WizardState?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        model._presentInitialWizard(wizard)
    }
}
