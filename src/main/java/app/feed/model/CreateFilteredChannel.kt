/*
 * Builds a filtered copy of the context's channel for the given sources, saves it inside one
 * database transaction and returns it with those sources.
 */
package app.feed.model

import androidx.room.withTransaction
import app.article.context.ChannelContext
import app.article2.Channel
import app.article2.Source

class CreateFilteredChannel(private val context: ChannelContext, private val channels: List<Source>) {
  suspend operator fun invoke(): ChannelWithSources {
    val originChannel = context.channel
    val title = when {
      // With exactly one source, that source's title names the channel; with none or several, the
      // origin channel's title is used.
      channels.isNotEmpty() && channels.size == 1 -> channels.first().localizedTitle(context.layoutOptions)
      else -> originChannel.localizedTitle(context.layoutOptions)
    }
    val channel = Channel(originChannel.id, "filtered_channel", "filtered_channel", null, title, true, 0, 0, null, null, null)
    context.database.withTransaction {
      FilteredChannelInserter(context.database, channel, channels, originChannel).invoke()
    }
    return ChannelWithSources(channel, context, channels)
  }
}
