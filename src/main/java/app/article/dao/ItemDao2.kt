/*
 * Declares the store of Notification2 rows: batch insert and update, delete by ids, one-shot lists
 * by channel, group, parent, owner, key or ids, and LiveData lists and counts. The counts come in
 * two forms: the suspend counts return a nullable Int, while the LiveData counts carry a non-null
 * Int.
 */
package app.article.dao

import androidx.lifecycle.LiveData

import app.article2.Notification2
import app.feed.model.ContentNotificationBasic



interface ItemDao2 {
    suspend fun insertItems(list: List<Notification2>)

    suspend fun updateItems(list: List<Notification2>)

    suspend fun getItemsForChannel(id: Long): List<Notification2>

    suspend fun getItemsForGroup(id: Long): List<Notification2>

    suspend fun getPendingItems(): List<Notification2>

    fun getItemsLiveDataByIds(ids: List<Long>): LiveData<List<Notification2>>

    fun getItemsLiveData(id: Long): LiveData<List<Notification2>>

    suspend fun getItemsByOwner(id: Long): List<Notification2>

    /**
     * countItems, countItemsByIds and countItemsForGroup all return Int?, so a caller must turn
     * null into a number before doing arithmetic with the result.
     */
    suspend fun countItems(id: Long): Int?

    fun countItemsLiveDataByIds(ids: List<Long>): LiveData<Int>

    suspend fun getItemsByParent(id: Long): List<Notification2>

    fun countAllLiveData(): LiveData<Int>

    fun getItemsLiveDataForChannel(id: Long): LiveData<List<Notification2>>

    /**
     * getItemsByIds, getItemsLiveDataByIds, countItemsByIds and deleteItemsByIds each take the
     * same List of ids, so one id list can drive reads, counts and deletes.
     */
    suspend fun getItemsByIds(ids: List<Long>): List<Notification2>

    suspend fun countItemsByIds(ids: List<Long>): Int?

    suspend fun getAllItems(): List<Notification2>

    fun getItemsLiveDataByParent(id: Long): LiveData<List<Notification2>>

    suspend fun getFirstItem(): Notification2?

    suspend fun deleteItemsByIds(ids: List<Long>)

    fun getItemSummaries(): LiveData<List<ContentNotificationBasic>>

    suspend fun getItemsByKey(id: Long): List<Notification2>

    suspend fun getAllItemIds(): List<Long>

    suspend fun countItemsForGroup(id: Long): Int?
}

