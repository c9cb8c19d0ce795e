package app.content.channelorder

import app.article2.Channel

// Stores each channel with its position in the list as its user sort order
suspend fun ChannelOrderViewModel.updateChannels(channels: List<Channel>) {
    // User sort becomes the 0-based list index, so channels [a, b, c] get 0, 1, 2.
    channels.mapIndexed { index, channel ->
        Channel.create(
                channel.toChannelJson().copy(
                        user_sort = index
                ), channel.root, channel.category)
    }.run {
        context.database.channelDao().updateItems(this)
    }
}

/**
 * The coroutine body of [updateChannels], as the drag callback (Java) launches it with the reordered
 * channels; the trailing continuation argument of that call is not used.
 */
class UpdateChannelsCoroutine(
    private val channels: List<Channel>,
    private val viewModel: ChannelOrderViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.updateChannels(channels)
}
