package app.content.channelorder

import app.article2.Channel

// Stores each channel with its position in the list as its sort order
suspend fun ChannelOrderViewModel.updateChannels(channels: List<Channel>) {
    // Sort becomes the 0-based list index, so channels [a, b, c] get 0, 1, 2.
    channels.mapIndexed { index, channel ->
        Channel.fromJson(
                channel.toChannelJson().copy(
                        sort = index
                ), channel.root, channel.category)
    }.run {
        context.database.channelDao.update(this)
    }
}
