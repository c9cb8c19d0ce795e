package app.feed.model

import app.article2.Channel
import app.article2.Source
import app.feed.entity.channel.ChannelSource
import com.renmetix.androidcore.engine.database.CoreDatabase

class FilteredChannelInserter(private val database: CoreDatabase,
                                   private val channel: Channel,
                                   private val channels: List<Source>,
                                   private val originChannel: Channel
) {
  suspend operator fun invoke() {
    // Removes the previous filtered channel row (its sources and articles go with it) before the
    // row, its sources and articles are inserted again.
    database.itemDao().deleteItem(channel)
    database.itemDao().insertItem(channel)
    val channelSources = channels.map { ChannelSource(channel.id, it.id, it.sort, channel.category) }
    database.channelSourceDao().insertAll(channelSources)
    val tagIds = channels.map { it.id }
    val articles = database.articleDao().findArticlesByTagIds(originChannel.id, originChannel.category, tagIds)
    // Copies are re-keyed to the filtered channel's id and category, so they are stored under it
    // rather than the origin.
    val values = articles.map {
      it.copy(channelId = channel.id, channelCategory = channel.category)
    }
    database.articleDao().insertArticles(values)
  }
}
