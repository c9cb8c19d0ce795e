/*
 * Declares the profile ids held by a collection: single and batch inserts, a single delete, and
 * reads and deletes by a nullable collection id; deleteIn and deleteNotIn share one signature.
 */
package app.channel.dao

import app.feed.entity.channel.CollectionProfiles



interface CollectionProfilesDao {
    suspend fun delete(collectionProfiles: CollectionProfiles)

    suspend fun deleteNotIn(collectionId: Long?, profileIds: List<String>)

    suspend fun deleteIn(collectionId: Long?, profileIds: List<String>)

    suspend fun getProfileIds(collectionId: Long?): List<String>

    suspend fun insert(collectionProfiles: CollectionProfiles)

    suspend fun insertAll(list: List<CollectionProfiles>)
}

