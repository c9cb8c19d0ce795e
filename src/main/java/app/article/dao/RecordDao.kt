/*
 * Declares Source storage: batch insert, update and delete, a full list, and lookups by parent and
 * type, by id with type and key, and by name; getRecord and getRecordDetails answer with
 * ChannelSource rows instead of Source.
 */
package app.article.dao

import app.article2.Source
import app.feed.entity.channel.ChannelSource



interface RecordDao {

  suspend fun deleteRecords(list: List<Source>)
  
  suspend fun getAllRecords(): List<Source>
  
  suspend fun getRecord(recordId: Long): ChannelSource?
  
  suspend fun getRecordDetails(recordId: Long, type: String): List<ChannelSource>
  
  suspend fun getRecordsByKeys(id: Long, type: String, key: String): List<Source>
  
  suspend fun getRecordsByName(name: String): List<Source>
  
  suspend fun getRecordsByParent(parentId: Long, type: String): List<Source>
  
    suspend fun insertRecords(list: List<Source>)
  
    suspend fun updateRecords(list: List<Source>)
}

