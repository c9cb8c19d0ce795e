/*
 * Keeps the user profile as JSON in secure preferences and mirrors it in one lazily created live
 * data, which every public getter exposes. Saving writes the preferences, updates the live data
 * and, in the background, stores a contact profile in the database and links it to the latest
 * profile collection.
 */
package app.section

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.article2.ContactProfile
import app.feed.entity.channel.CollectionProfiles
import c.a.a.c.preferences.SecurePreferences
import app.json.JsonSerializer
import app.json.mapType
import com.renmetix.androidcore.engine.database.CoreDatabase
import app.ui.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserProfileRepository(
    private val preferencesStore: SecurePreferences,
    private val database: CoreDatabase
) {

    private val cacheKey = "userProfile"

    /**
     * The stored profile is read only on first access. After that, reads come from the live data,
     * not from the preferences.
     */
    private val profileLiveData: MutableLiveData<UserProfile?>
            by lazy { MutableLiveData<UserProfile?>(readStoredProfile()) }

    /**
     * Returns null when nothing is stored under the key or when the JSON parses to null.
     */
    fun readStoredProfile(): UserProfile? {
        val preferences = preferencesStore
        val profileData: String? = preferences.getString(cacheKey, null)

        if (null != profileData) {
            val result: Map<String, Any>? = JsonSerializer.moshi.adapter<Map<String, Any>>(mapType).fromJson(profileData)
            if (result != null)
                return UserProfile(result)
        }
        return null
    }

    val resultLiveData:LiveData<UserProfile?>
        get() = profileLiveData

    /** The profile live data that conditions are evaluated on; posting it again re-evaluates them. */
    val predicateData: MutableLiveData<UserProfile?>
        get() = profileLiveData

    /** The same live data as resultLiveData. */
    fun getProfileLive(): LiveData<UserProfile?> = profileLiveData

    /** The profile the live data holds now. */
    fun getProfile(): UserProfile? = profileLiveData.value

    fun saveProfile(profile: UserProfile?) {
        preferencesStore.edit().putString(cacheKey, profile?.toJson()).apply()
        // Runs in GlobalScope on the IO dispatcher, so it is tied to no lifecycle and may finish
        // after the live data is updated.
        GlobalScope.launch(Dispatchers.IO) {

            // Skipped when the profile or its uid is null.
            profile?.uid?.let { uid ->
                val contactProfile = ContactProfile.createProfile(uid, profile.rawData, null, null)
                // Only profiles with a non-blank full name are written and linked.
                if (!contactProfile.fullName.isNullOrBlank()) {
                    database.profileDao().updateProfile(contactProfile)
                    val profilesCollection = database.profileCollectionDao().getLatestProfileCollection()
                    // Links the uid to the id of the latest profile collection.
                    val collectionProfiles = listOf<CollectionProfiles>(
                        CollectionProfiles(profilesCollection.id, uid)
                    )
                    database.collectionProfilesDao().insertAll(collectionProfiles)
                }
            }
        }

        // Runs right after the launch, without waiting for the database work.
        AppUtils.postOrSetValue(profileLiveData, profile)
    }
}
