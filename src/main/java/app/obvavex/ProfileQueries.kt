package app.obvavex

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.article.dao.ProfileCollectionDao
import app.article.dao.ProfileDao
import app.article2.ContactProfile
import app.article2.ProfileCollection

/*
 * The profile queries of the people finder and the birthdays list, under the names these screens
 * call them, on the Room queries of ProfileDao that do that work (matched by their SQL): a
 * collection's profiles without the excluded uids, those matching a full-text search term, or
 * those of the collection merged with the backend's search results collection; each in last-name
 * order or, for the "SortOnFirstName"/"FirstNames" forms, in first-name order. The name lists feed
 * the fast scroller's letters and come in the same order as the profiles.
 */

fun ProfileDao.getCollectionProfilesDataSource(collectionId: Long, excludeIds: List<String>): DataSource.Factory<Int, ContactProfile> =
    pagedProfilesByTags(collectionId, excludeIds)

fun ProfileDao.getCollectionProfilesDataSourceSortOnFirstName(collectionId: Long, excludeIds: List<String>): DataSource.Factory<Int, ContactProfile> =
    pagedProfilesByVepTag(collectionId, excludeIds)

fun ProfileDao.searchCollectionProfilesDataSource(collectionId: Long, term: String, excludeIds: List<String>): DataSource.Factory<Int, ContactProfile> =
    pagedProfilesByUidList(collectionId, term, excludeIds)

fun ProfileDao.searchCollectionProfilesDataSourceSortOnFirstName(collectionId: Long, term: String, excludeIds: List<String>): DataSource.Factory<Int, ContactProfile> =
    pagedProfilesByChannelAndUids(collectionId, term, excludeIds)

fun ProfileDao.mergedProfilesSearchDataSource(collectionId: Long, searchResultsCollectionId: Long, term: String, excludeIds: List<String>): DataSource.Factory<Int, ContactProfile> =
    pagedProfilesByIds(collectionId, searchResultsCollectionId, term, excludeIds)

fun ProfileDao.mergedProfilesSearchDataSourceSortOnFirstName(collectionId: Long, searchResultsCollectionId: Long, term: String, excludeIds: List<String>): DataSource.Factory<Int, ContactProfile> =
    pagedProfilesByIdsAndTags(collectionId, searchResultsCollectionId, term, excludeIds)

fun ProfileDao.getCollectionProfilesLastNames(collectionId: Long, excludeIds: List<String>): LiveData<List<String>> =
    observeProfileUidsByTags(collectionId, excludeIds)

fun ProfileDao.getCollectionProfilesFirstNames(collectionId: Long, excludeIds: List<String>): LiveData<List<String>> =
    observeProfileUids(collectionId, excludeIds)

fun ProfileDao.searchCollectionProfilesLastNames(collectionId: Long, term: String, excludeIds: List<String>): LiveData<List<String>> =
    observeProfileUidsByChannel(collectionId, term, excludeIds)

fun ProfileDao.searchCollectionProfilesFirstNames(collectionId: Long, term: String, excludeIds: List<String>): LiveData<List<String>> =
    observeProfileUidsByChannelAndUids(collectionId, term, excludeIds)

fun ProfileDao.mergedProfilesSearchLastNames(collectionId: Long, searchResultsCollectionId: Long, term: String, excludeIds: List<String>): LiveData<List<String>> =
    observeProfileUidsByIds(collectionId, searchResultsCollectionId, term, excludeIds)

fun ProfileDao.mergedProfilesSearchFirstNames(collectionId: Long, searchResultsCollectionId: Long, term: String, excludeIds: List<String>): LiveData<List<String>> =
    observeProfileUidsByChannelAndIds(collectionId, searchResultsCollectionId, term, excludeIds)

/** The collection that holds the profiles a backend search returned. */
suspend fun ProfileCollectionDao.getSearchResultsCollection(): ProfileCollection = getProfileCollection()

