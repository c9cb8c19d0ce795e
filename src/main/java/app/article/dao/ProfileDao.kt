/*
 * Declares ContactProfile storage around uid strings: paged factories and LiveData uid lists
 * filtered by channel with either a channelCategory or a vepId and vepTag pair, batch writes, and
 * existence checks. Each paged factory takes a channelId plus a list of uids or tags. Several
 * share an identical parameter list, so only the method name picks the filter. The
 * observeProfileUids calls return matching uid strings rather than profiles.
 */
package app.article.dao

import androidx.lifecycle.LiveData

import app.article2.ContactProfile

import androidx.paging.DataSource

interface ProfileDao {
  fun pagedProfilesByChannel(channelId: Long, channelCategory: String, uids: List<String>): DataSource.Factory<Int, ContactProfile>

  fun pagedProfilesByVepTag(channelId: Long, uids: List<String>): DataSource.Factory<Int, ContactProfile>

  /**
   * pagedProfilesByChannelAndTag, pagedProfilesByIdsAndTags, pagedProfilesByIdAndUids and
   * pagedProfilesByIds all take channelId, vepId, vepTag and uids, so calling the wrong one with
   * the same arguments still compiles.
   */
  fun pagedProfilesByChannelAndTag(channelId: Long, vepId: Long, vepTag: String, uids: List<String>): DataSource.Factory<Int, ContactProfile>

  fun pagedProfilesByIdsAndTags(channelId: Long, vepId: Long, vepTag: String, uids: List<String>): DataSource.Factory<Int, ContactProfile>

  fun pagedProfilesByIdAndUids(channelId: Long, vepId: Long, vepTag: String, uids: List<String>): DataSource.Factory<Int, ContactProfile>

  /**
   * Shares its channelId, channelCategory and uids signature with pagedProfilesByChannel,
   * pagedProfilesByChannelAndUids and pagedProfilesByUidList.
   */
  fun pagedProfilesByChannelAndUidList(channelId: Long, channelCategory: String, uids: List<String>): DataSource.Factory<Int, ContactProfile>

  fun pagedProfilesByChannelAndUids(channelId: Long, channelCategory: String, uids: List<String>): DataSource.Factory<Int, ContactProfile>

  fun pagedProfilesByTags(channelId: Long, vepTags: List<String>): DataSource.Factory<Int, ContactProfile>

  fun pagedProfilesByIds(channelId: Long, vepId: Long, vepTag: String, uids: List<String>): DataSource.Factory<Int, ContactProfile>

  fun pagedProfilesByUidList(channelId: Long, channelCategory: String, uids: List<String>): DataSource.Factory<Int, ContactProfile>

  fun observeProfileUids(channelId: Long, uids: List<String>): LiveData<List<String>>

  fun observeProfileUidsByChannel(channelId: Long, channelCategory: String, uids: List<String>): LiveData<List<String>>

  fun observeProfileUidsByChannelAndUids(channelId: Long, channelCategory: String, uids: List<String>): LiveData<List<String>>

  fun observeProfileUidsByTags(channelId: Long, vepTags: List<String>): LiveData<List<String>>

  fun observeProfileUidsByChannelAndIds(channelId: Long, vepId: Long, vepTag: String, uids: List<String>): LiveData<List<String>>

  fun observeProfileUidsByIds(channelId: Long, vepId: Long, vepTag: String, uids: List<String>): LiveData<List<String>>

  suspend fun findProfileUids(channelId: Long): List<String>

  suspend fun insertProfiles(profiles: List<ContactProfile>)

  suspend fun upsertProfiles(profiles: List<ContactProfile>)

  suspend fun updateProfile(profile: ContactProfile)

  fun observeProfiles(channelId: Long): LiveData<List<ContactProfile>>

  fun observeAllProfiles(channelId: Long): LiveData<List<ContactProfile>>

  fun countProfiles(channelId: Long): LiveData<Int>

  suspend fun deleteAllProfiles()

  /**
   * The LiveData type argument is non-null, while findProfileByUid returns a nullable profile for
   * the same uid.
   */
  fun observeProfileByUid(uid: String): LiveData<ContactProfile>

  fun observeHasProfile(uid: String, channelId: Long): LiveData<Boolean>

  /**
   * hasProfile and observeHasProfile take a uid together with a channelId, while hasProfileUid
   * takes the uid alone; the two channel forms keep the uid-then-channelId order.
   */
  suspend fun hasProfile(uid: String, channelId: Long): Boolean

  suspend fun hasProfileUid(uid: String): Boolean

  suspend fun findProfilesByUids(uids: List<String>): List<ContactProfile>

  suspend fun findProfilesByChannel(channelId: Long): List<ContactProfile>

  suspend fun findProfileByUid(uid: String): ContactProfile?

  /**
   * deleteCollectionProfiles takes a channelId, while deleteAllProfiles takes none.
   */
  suspend fun deleteCollectionProfiles(channelId: Long)
}

