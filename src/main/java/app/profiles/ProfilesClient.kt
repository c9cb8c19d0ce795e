package app.profiles

import android.util.Log
import androidx.room.withTransaction
import app.article.context.CollectionContext
import app.article2.Channel
import app.article2.CollectionType
import app.article2.ContactProfile
import app.article2.ProfileCollection
import app.feed.entity.channel.CollectionProfiles
import app.json.getJsonAt
import app.media.dispatcher
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import c.a.a.c.preferences.AppPreferencesStore
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.profiles.json.ProfilesRequestBody
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * This class is responsible for loading profiles and storing them in the database.
 */
class ProfilesClient(
    private val preferences: AppPreferencesStore,
    private val platformServices: RetrofitServiceFactory,
    private val database: CoreDatabase
) {

    private val apiFactory = ServiceCache(platformServices)

    /**
     * Gets the API client based on the magazine configuration
     */
    private fun getApiClient(): ProfilesApi {
        // Throws if no base URL is configured. Every caller invokes this inside a try, so the
        // error is logged and the operation does nothing.
        val url = preferences.getMagazineConfiguration().getBaseUrl()!!
        return apiFactory.getService(url, ProfilesApi::class.java)
    }

    /**
     * Loads an individual profile by UID
     */
    suspend fun loadProfileByUid(uid: String): ContactProfile? {
        try {
            val body = ProfilesRequestBody(updateProfiles = listOf(uid))
            val result = getApiClient().postProfiles(body)?.profiles?.firstOrNull()
            if (null != result) {
                return ContactProfile.fromProfile(result, null)
            }
        } catch (ex: Throwable) {
            Log.e("ProfilesClient", "Error loading profile " + uid, ex)
        }
        return null
    }

    /**
     * Loads a collection
     */
    suspend fun refreshCollection(collectionContext: CollectionContext) {
        loadProfilesForCollection(collectionContext.collection.id, collectionContext.getObvaVexCard())
    }

    /**
     * Loads birthdays
     *
     * @see ProfilesClient.loadProfilesForCollection
     */
    suspend fun loadBirthdays(profileCollection: ProfileCollection) {
        withLock {
            try {
                // The offset is taken at the current instant, so it includes daylight saving time.
                // For example, UTC+2 gives 7,200,000 ms / 60,000 = 120 minutes.
                val millis = TimeZone.getDefault().getOffset((Date()).getTime())
                val minutesOffset = millis / (60 * 1000)
                val api = getApiClient()
                val response = api.getBirthdays(minutesOffset)
                if (response != null) {
                    // With syncCollection set, every profile linked to the collection that is
                    // missing from the birthday response is unlinked.
                    storeProfilesResponse(response, profileCollection, emptyList(), true)
                }
            } catch (ex: Throwable) {
                Log.e("ProfilesClient", "Error loading birthdays", ex)
            }
        }
    }

    /**
     * Loads profiles for the given profile collection
     *
     * @param collection the collection to refresh
     * @param obvaVex channel holding the obvaVex configuration, or null if none
     */
    suspend fun loadProfilesForCollection(collection: ProfileCollection, obvaVex: Channel? = null) {
        loadProfilesForCollection(collection.id, obvaVex)
    }

    /**
     * Loads profiles for a specific profile collection
     *
     * @param collectionId the database ID of the collection to refresh
     * @param obvaVex channel holding the obvaVex configuration, or null if none
     */
    suspend fun loadProfilesForCollection(collectionId: Long, obvaVex: Channel?) {
        withLock {
            withContext(Dispatchers.IO) {
                val profileCollection = database.profileCollectionDao().getProfileCollectionById(collectionId)
                if (profileCollection == null) {
                    // If the collection no longer exists in the database, nothing is fetched or
                    // stored.
                    return@withContext
                }
                val obvaVexConfig = obvaVex?.obvaVexConfig
                // A request body is built only for channel-based collections that have a
                // obvaVex config. A null body sends the collection to getProfilesSince,
                // unless it is a CONNECTIONS collection, which is checked first.
                val request = if (profileCollection.type == CollectionType.CHANNEL_BASED && obvaVexConfig != null) {
                    // Groups are sent comma-separated, so ["a", "b"] becomes "a,b". The value is
                    // null when no list is found.
                    val groups = obvaVexConfig.getJsonAt("groups").valueAs(List::class.java, false)?.joinToString(",")
                    ProfilesRequestBody(sinceDate = profileCollection.lastUpdated, groups = groups, profilesHash = true)
                } else {
                    null
                }
                try {
                    val api = getApiClient()
                    val profiles = when {
                        (profileCollection.type == CollectionType.CONNECTIONS) -> {
                            api.getConnections(profileCollection.lastUpdated)
                        }

                        (request != null) -> {
                            api.postProfiles(body = request)
                        }

                        else -> {
                            api.getProfilesSince(profileCollection.lastUpdated)
                        }
                    }
                    if (profiles == null) {
                        return@withContext // exit early if we can't get any profiles
                    }
                    // profiles retrieved successfully, check if we need to do another API call or not
                    if (request != null && profiles.profilesHash != null && profileCollection.profilesHash != null && profiles.profilesHash != profileCollection.profilesHash) {
                        // The server hash differs from the stored one, so the incremental result
                        // cannot be trusted. Refetch everything from sinceDate 0 and sync the
                        // collection, which unlinks anything the full list no longer contains.
                        val response = getApiClient().postProfiles(body = request.copy(sinceDate = 0L)) ?: return@withContext
                        storeProfilesResponse(response, profileCollection, syncCollection = true)
                    } else {
                        storeProfilesResponse(profiles, profileCollection)
                    }
                } catch (ex: Throwable) {
                    Log.e("ProfilesClient", "Error loading profiles for " + profileCollection.id + ":" + profileCollection.type + " collection", ex)
                }
            }
        }
    }

    /**
     * Searches for profiles that match a specific query.
     *
     * @param query query to search for
     * @param explicitCollection collection to store the search results in, or null to use the default profile collection
     * @param onlyNewResults true to skip results already stored in the last profile collection
     * @param removeUnchangedResults true to remove the response's deleted profiles from the last profile collection
     */
    suspend fun searchProfiles(query: String, explicitCollection: ProfileCollection?, onlyNewResults: Boolean, removeUnchangedResults: Boolean) {
        withLock {
            withContext(Dispatchers.dispatcher()) {
                try {
                    val api = getApiClient()
                    var response = api.searchProfiles(query) ?: return@withContext
                    // The last collection is loaded only when one of the two flags needs it.
                    val lastCollection = if (removeUnchangedResults || onlyNewResults) {
                        database.profileCollectionDao().getLastProfileCollection()
                    } else {
                        null
                    }
                    if (removeUnchangedResults) {
                        val deletedProfiles = response.deleted
                        if (!deletedProfiles.isNullOrEmpty()) {
                            database.collectionProfilesDao().deleteIn(lastCollection?.id, deletedProfiles)
                        }
                    }
                    if (onlyNewResults) {
                        val profiles = response.profiles
                        if (!profiles.isNullOrEmpty()) {
                            val existingIds = database.collectionProfilesDao().getProfileIds(lastCollection?.id)
                            // When the last collection holds no IDs, the response is stored
                            // unfiltered.
                            if (existingIds.isNotEmpty()) {
                                response = response.copy(profiles = profiles.filter { it.uid !in existingIds })
                            }
                        }
                    }
                    // Without an explicit collection, results go to the default profile
                    // collection, which may differ from the last collection used for filtering.
                    val collection = explicitCollection ?: database.profileCollectionDao().getProfileCollection()
                    storeProfilesResponse(response, collection, syncCollection = true)
                } catch (ex: Throwable) {
                    Log.e("ProfilesClient", "Error searching for profiles", ex)
                }
            }
        }
    }

    /**
     * Stores a profiles response
     *
     * @param response response from the API call
     * @param collection to add these profiles to
     * @param shouldDeleteList UIDs of stored profiles whose update date is refreshed when they are not in [response]
     * @param syncCollection true to remove all items not in [response] from [collection]
     */
    suspend fun storeProfilesResponse(response: ProfilesResponse, collection: ProfileCollection, shouldDeleteList: List<String> = emptyList(), syncCollection: Boolean = false) {
        database.withTransaction {
            // This date becomes the collection's lastUpdated, which later calls send as sinceDate.
            // The server's modification date takes priority over its current time.
            val updatePrecedence = response.modificationDate ?: response.now
            database.profileCollectionDao().updateProfileCollection(collection.copy(lastUpdated = updatePrecedence, profilesHash = response.profilesHash))
            var profiles: ArrayList<ContactProfile>? = null
            val items = ArrayList<CollectionProfiles>()
            if (response.profiles != null) {
                profiles = ArrayList()
                for (profile in response.profiles) {
                    var contactProfile: ContactProfile? = ContactProfile.fromProfile(profile, updatePrecedence)
                    // Profiles with a null or blank full name are neither stored nor linked to the
                    // collection.
                    if ((contactProfile!!.fullName == null) || contactProfile.fullName!!.isBlank()) {
                        contactProfile = null
                    } else {
                        items.add(CollectionProfiles(collection.id, contactProfile.uid!!))
                    }
                    if (null != contactProfile) {
                        profiles.add(contactProfile)
                    }
                }
            }
            if (null != profiles) {
                database.profileDao().insertProfiles(profiles)
                database.collectionProfilesDao().insertAll(items)
            }
            if (shouldDeleteList.isNotEmpty()) {
                val dao = database.profileDao()
                val updatedIds = profiles?.map { it.uid }?.toList() ?: emptyList()
                // Requested stored profiles that the response left out keep their data, but their
                // lastUpdated is moved to updatePrecedence.
                val toUpdate = shouldDeleteList.filter { it !in updatedIds }
                dao.upsertProfiles(dao.findProfilesByUids(toUpdate).map { it.copy(lastUpdated = updatePrecedence) })
            }
            // Return early when the response deletes nothing and no sync was requested, because
            // then there is nothing to remove.
            if (response.deleted.isNullOrEmpty() && !syncCollection) {
                return@withTransaction
            }
            val profilesToRemove = ArrayList<String>()
            if (!response.deleted.isNullOrEmpty()) {
                profilesToRemove.addAll(response.deleted)
            }
            if (syncCollection) {
                database.collectionProfilesDao()
                val retainedProfiles = database.collectionProfilesDao().getProfileIds(collection.id)
                retainedProfiles.forEach { id ->
                    if (!items.any { it.profileId == id }) {
                        profilesToRemove.add(id)
                    }
                }
            }
            if (profilesToRemove.isNotEmpty()) {
                // chunk the list so each query stays within SQLite's limit of 999 parameters
                profilesToRemove.chunked(998).forEach { removeProfiles ->
                    database.collectionProfilesDao().deleteIn(collection.id, removeProfiles)
                }
                database.profileDao().deleteAllProfiles()
            }
        }
    }

    /**
     * Synchronize profiles with the server
     *
     * @param uids list of UIDs to sync with the server for the last modified date
     * @param collection the collection to store the response into
     */
    suspend fun syncProfiles(uids: Set<String>, collection: ProfileCollection) {
        withLock {
            withContext(Dispatchers.dispatcher()) {
                // split the requested UIDs into those already stored in the collection and new ones
                val storedProfiles = database.profileDao().findProfileUids(collection.id)
                val localProfiles = ArrayList<String>()
                val newProfiles = ArrayList<String>()
                uids.forEach {
                    if (it in storedProfiles) {
                        localProfiles.add(it)
                    } else {
                        newProfiles.add(it)
                    }
                }
                try {
                    val api = getApiClient()
                    // updateProfiles lists every profile stored in the collection, not only the
                    // requested ones that are already stored.
                    val body = ProfilesRequestBody(newProfiles = newProfiles, updateProfiles = storedProfiles, sinceDate = collection.lastUpdated)
                    val response = api.postProfiles(body)
                    if (null != response) {
                        // Requested profiles that are already stored but missing from the response
                        // get their lastUpdated refreshed rather than being removed.
                        storeProfilesResponse(response, collection, localProfiles)
                    }
                } catch (ex: Throwable) {
                    Log.e("ProfilesClient", "Error syncing profiles", ex)
                }
            }
        }
    }

    /**
     * Serializes the profile operations so that they don't run at the same time.
     */
    private val mutex = Mutex()

    /**
     * Runs [action] while holding [mutex].
     *
     * @param action the code to execute
     */
    private suspend fun withLock(action: suspend () -> Unit) {
        // The Mutex is not reentrant, so an action must never call another method of this class
        // that uses withLock (such as loadProfilesForCollection from within searchProfiles), or it
        // suspends forever. storeProfilesResponse takes no lock and may be called inside an
        // action.
        mutex.lock()
        try {
            action.invoke()
        } finally {
            // Unlocking in finally releases the lock even when the action throws or its coroutine
            // is cancelled.
            mutex.unlock()
        }
    }

}
