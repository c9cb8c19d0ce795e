package app.content.navigation

class ContentRefresh(
    private val viewModel: ContentViewModel
) {

    suspend operator fun invoke() {
        // Set before the refresh so observers see busy for the whole call.
        viewModel.isBusy.value = true

        // Failures of the refresh are swallowed; the busy flag is always reset
        runCatching {
            viewModel.appComponents.appModel.initiateFullRefresh()
        }

        viewModel.isBusy.value = false
    }
}
