/*
 * Declares ChannelChannel storage: batch insert and delete, a full list, and child ids or a count
 * for a given parent id and parent category.
 */
package app.channel.dao

import app.feed.entity.channel.ChannelChannel



interface ChannelChannelDao {
    suspend fun countByParent(parentId: Long, parentChannelCategory: String): Int

    suspend fun delete(list: List<ChannelChannel>)

    suspend fun getAll(): List<ChannelChannel>

    suspend fun getChildIds(parentId: Long, parentChannelCategory: String): List<Long>

    suspend fun insert(list: List<ChannelChannel>)
}

