/*
 * Declares ChannelSource storage per channel: reads and deletes keyed by channelId and
 * channelCategory, plus single and batch inserts, batch updates and batch deletes.
 */
package app.channel.dao

import app.feed.entity.channel.ChannelSource



interface ChannelSourceDao {
    suspend fun deleteByChannel(channelId: Long, channelCategory: String)

    suspend fun deleteAll(list: List<ChannelSource>)

    suspend fun getByChannel(channelId: Long, channelCategory: String): List<ChannelSource>

    suspend fun insert(channelSource: ChannelSource)

    suspend fun insertAll(list: List<ChannelSource>)

    suspend fun updateAll(list: List<ChannelSource>)
}

