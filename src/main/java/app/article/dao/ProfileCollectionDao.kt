/*
 * Declares ProfileCollection storage: single and batch writes, deletes by object, by ids or of all
 * rows, and lookups by CollectionType key, by id, by id and name, or with no key.
 * ProfileCollectionDaoDefaults.getOrCreateCollection reads by key, inserts an empty collection
 * when that read is null, and reads again.
 */
package app.article.dao

import app.article2.CollectionType
import app.article2.ProfileCollection


interface ProfileCollectionDao {

    suspend fun insertProfileCollections(collections: List<ProfileCollection>)

    suspend fun updateProfileCollection(collection: ProfileCollection)

    suspend fun deleteProfileCollection(collection: ProfileCollection)

    suspend fun deleteProfileCollections(collectionIds: List<Long>)

    suspend fun clearProfileCollections()

    /**
     * Nullable, and that null is the case getOrCreateCollection fills by inserting.
     */
    suspend fun getProfileCollectionByKey(key: CollectionType): ProfileCollection?

    suspend fun getProfileCollectionById(id: Long): ProfileCollection?

    suspend fun getProfileCollectionByIdAndName(id: Long, key: String): ProfileCollection?

    suspend fun getProfileCollection(): ProfileCollection

    suspend fun getLastProfileCollection(): ProfileCollection

    suspend fun getLatestProfileCollection(): ProfileCollection

    suspend fun insertProfileCollection(collection: ProfileCollection): Long

    suspend fun insertProfileCollectionByName(name: String): Long?

    suspend fun getDefaultProfileCollection(): ProfileCollection

}

