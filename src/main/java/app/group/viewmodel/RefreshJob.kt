package app.group.viewmodel

import app.ui.AppUtils

internal class RefreshJob(private val viewModel: MessengerViewModel) {

    internal suspend fun refresh() {
        // Any failure here is discarded. The loading flag goes back to false once
        // refreshConversations finishes, whether or not it succeeds.
        runCatching {
            if (viewModel.context.hideTabBar) {
                AppUtils.postOrSetValue(viewModel.loadingState, true)
                try {
                    viewModel.conversationStore.refreshConversations()
                } finally {
                    AppUtils.postOrSetValue(viewModel.loadingState, false)
                }
            } else {
                viewModel.context.networkClient.initiateFullRefresh()
            }
        }
    }
}
