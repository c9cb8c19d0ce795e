/*
 * Declares only a single insert of one ChannelProfileCollection.
 */
package app.channel.dao

import app.feed.entity.channel.ChannelProfileCollection


interface ChannelProfileCollectionDao {
    suspend fun insert(channelProfileCollection: ChannelProfileCollection)
}

