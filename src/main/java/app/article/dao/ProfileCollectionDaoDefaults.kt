@file:JvmName("ProfileCollectionDaoDefaults")

package app.article.dao

import app.article2.CollectionType
import app.article2.ProfileCollection

/**
 * Returns the collection of the given type, creating an empty one first when none is stored.
 */
suspend fun ProfileCollectionDao.getOrCreateCollection(type: CollectionType): ProfileCollection {
    getProfileCollectionByKey(type)?.let { return it }
    insertProfileCollection(ProfileCollection(type = type))
    return getProfileCollectionByKey(type)!!
}
