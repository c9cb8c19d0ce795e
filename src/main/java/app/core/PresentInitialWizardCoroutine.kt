package app.core

suspend fun CoreApplicationModel.presentInitialWizard() {
    // Calls the one-argument overload with null, not this function again.
    presentInitialWizard(null)
}
