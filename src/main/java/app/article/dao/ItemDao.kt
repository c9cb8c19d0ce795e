/*
 * Declares the store of Channel rows: whole-table clears, single and batch writes, lookups by id,
 * parent with type, owner and name, and raw SupportSQLiteQuery reads. ChannelDaoDefaults builds
 * its find-or-create of system channels on getAllItems and insertItem.
 */
package app.article.dao

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteQuery

import app.article2.Channel



interface ItemDao {
    suspend fun clearItems()
    
    suspend fun deleteAllItems()
    
    suspend fun deleteItem(item: Channel)
    
    suspend fun getAllItems(): List<Channel>
    
    /**
     * getFirstItem and getLatestItem return a non-null Channel, unlike getItemById, so their
     * signatures give no null for an empty table.
     */
    suspend fun getFirstItem(): Channel
    
    suspend fun getItemById(id: Long): Channel?
    
    suspend fun getItemsByIds(list: List<Long>): List<Channel>
    
	/**
	 * Keyed by the same parentId and type pair as getItemsLiveData, its observed counterpart.
	 */
	suspend fun getItemsByParent(parentId: Long, type: String): List<Channel>
    
    suspend fun getItemsByOwner(ownerId: Long): List<Channel>
    
    suspend fun getItemsByName(name: String): List<Channel>
    
    fun getItemsLiveData(parentId: Long, type: String): LiveData<List<Channel>>
    
    suspend fun getLatestItem(): Channel
    
    suspend fun insertItem(item: Channel)
    
    suspend fun insertItems(list: List<Channel>)
    
    suspend fun rawQuery(query: SupportSQLiteQuery): List<Channel>
    
    fun rawQueryLiveData(query: SupportSQLiteQuery): LiveData<List<Channel>>
    
    suspend fun updateItem(item: Channel)
    
    suspend fun updateItems(list: List<Channel>)
}

