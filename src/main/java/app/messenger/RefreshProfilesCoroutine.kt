/*
 * Saves a batch of fetched profiles, then refreshes each listed profile collection's links.
 * Profiles become ContactProfile rows stamped with one shared time. Those whose uid is in uids are
 * inserted and the rest upserted. Each collection found locally gets that same time as
 * lastUpdated. Its links not in its uid list are deleted, and links are added for listed uids with
 * a stored profile.
 */
package app.messenger

import app.article2.ContactProfile
import app.feed.entity.channel.CollectionProfiles
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse

class RefreshProfilesCoroutine(
    private val response: ProfilesResponse,
    private val client: MessengerClient,
    private val collectionUids: Map<Long, List<String>>,
    private val uids: List<String>
) {
    suspend fun run() {
        val now = System.currentTimeMillis()

        // Profiles with a null or blank full name are dropped before either write.
        val allProfiles =
            response.profiles.orEmpty().map { ContactProfile.Companion.fromProfile(it, now) }
                .filter { !it.fullName.isNullOrBlank() }

        val newProfiles = allProfiles.filter { uids.contains(it.uid) }

        if (newProfiles.isNotEmpty()) {
            client.database.profileDao().insertProfiles(newProfiles)
        }

        // This is the complement of newProfiles, so each kept profile is written exactly once.
        val updatedProfiles = allProfiles.filterNot { uids.contains(it.uid) }

        if (updatedProfiles.isNotEmpty()) {
            client.database.profileDao().upsertProfiles(updatedProfiles)
        }

        // Inside this loop uids is the collection's own list, shadowing the constructor field.
        collectionUids.forEach { (collectionId, uids) ->
            val collection =
                client.database.profileCollectionDao().getProfileCollectionById(collectionId)
            if (collection == null) {
                // Ids with no stored collection are skipped and keep their links.
                return@forEach
            }

            val updated = collection.copy(lastUpdated = now)
            client.database.profileCollectionDao().updateProfileCollection(updated)
            // Runs before the inserts, so an empty list clears every link of the collection.
            client.database.collectionProfilesDao().deleteNotIn(collection.id, uids)

            if (uids.isNotEmpty()) {
                // Only link uids whose profile is stored locally
                val profilesToUpdate = uids.filter {
                    client.database.profileDao().hasProfileUid(it)
                }

                val associations = profilesToUpdate.map {
                    CollectionProfiles(collection.id, it)
                }
                client.database.collectionProfilesDao().insertAll(associations)
            }
        }
    }
}
