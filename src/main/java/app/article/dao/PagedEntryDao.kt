/*
 * Declares Comment2 storage read as CommentWithProfiles: batch writes, deletes and counts by key,
 * a single lookup, and two paged factories, one of which also filters by parentId.
 */
package app.article.dao

import androidx.lifecycle.LiveData

import app.article2.Comment2
import app.feed.model.CommentWithProfiles


import androidx.paging.DataSource

interface PagedEntryDao {
    suspend fun deleteEntries(list: List<Comment2>)
    
    /**
     * deleteByKey and countEntries are plain functions, not suspend, so they run and block on the
     * calling thread.
     */
    fun deleteByKey(id: Long, parentId: Long, userId: Long)
    
    /**
     * countEntriesByKey, countLiveEntries and observeEntryCount share the same channelId, itemId
     * and type parameters and each gives a LiveData count.
     */
    fun countEntriesByKey(channelId: Long, itemId: Long, type: String): LiveData<Int>
    
    fun countLiveEntries(channelId: Long, itemId: Long, type: String): LiveData<Int>

    fun observeEntryCount(channelId: Long, itemId: Long, type: String): LiveData<Int>

    fun countEntries(id: Long, parentId: Long, userId: Long, channelCategory: String): Int

    suspend fun findEntry(parentId: Long, channelId: Long, itemId: Long, type: String): CommentWithProfiles?

    suspend fun listEntries(parentId: Long, userId: Long, channelCategory: String): List<Comment2>

    fun pagedItemsFactory(parentId: Long, channelId: Long, itemId: Long, type: String): DataSource.Factory<Int, CommentWithProfiles>
    
    fun pagedItemsSource(channelId: Long, itemId: Long, type: String): DataSource.Factory<Int, CommentWithProfiles>

    suspend fun insertEntries(list: List<Comment2>)

    suspend fun updateEntries(list: List<Comment2>)
}

