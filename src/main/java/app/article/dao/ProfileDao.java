package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article2.ContactProfile;

import java.util.List;
import androidx.paging.DataSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Most queries take channelId and then a list of uids. Where vepId appears it is a second long
 * right after channelId, so swapping the two compiles unnoticed.
 */
public interface ProfileDao {
  DataSource.Factory<Integer, ContactProfile> pagedProfilesByChannel(long channelId, String channelCategory, List<String> uids);

  DataSource.Factory<Integer, ContactProfile> pagedProfilesByVepTag(long channelId, List<String> uids);

  DataSource.Factory<Integer, ContactProfile> pagedProfilesByChannelAndTag(long channelId, long vepId, String vepTag, List<String> uids);

  DataSource.Factory<Integer, ContactProfile> pagedProfilesByIdsAndTags(long channelId, long vepId, String vepTag, List<String> uids);

  DataSource.Factory<Integer, ContactProfile> pagedProfilesByIdAndUids(long channelId, long vepId, String vepTag, List<String> uids);

  DataSource.Factory<Integer, ContactProfile> pagedProfilesByChannelAndUidList(long channelId, String channelCategory, List<String> uids);

  DataSource.Factory<Integer, ContactProfile> pagedProfilesByChannelAndUids(long channelId, String channelCategory, List<String> uids);

  /**
   * The paged and observe queries come in pairs with the same filters, e.g. pagedProfilesByTags
   * and observeProfileUidsByTags both take channelId and vepTags.
   */
  DataSource.Factory<Integer, ContactProfile> pagedProfilesByTags(long channelId, List<String> vepTags);

  DataSource.Factory<Integer, ContactProfile> pagedProfilesByIds(long channelId, long vepId, String vepTag, List<String> uids);

  DataSource.Factory<Integer, ContactProfile> pagedProfilesByUidList(long channelId, String channelCategory, List<String> uids);

  LiveData<List<String>> observeProfileUids(long channelId, List<String> uids);

  LiveData<List<String>> observeProfileUidsByChannel(long channelId, String channelCategory, List<String> uids);

  LiveData<List<String>> observeProfileUidsByChannelAndUids(long channelId, String channelCategory, List<String> uids);

  LiveData<List<String>> observeProfileUidsByTags(long channelId, List<String> vepTags);

  LiveData<List<String>> observeProfileUidsByChannelAndIds(long channelId, long vepId, String vepTag, List<String> uids);

  LiveData<List<String>> observeProfileUidsByIds(long channelId, long vepId, String vepTag, List<String> uids);

  Object findProfileUids(long channelId, Continuation<? super List<String>> continuation);

  Object insertProfiles(List<ContactProfile> profiles, Continuation<? super Unit> continuation);

  Object upsertProfiles(List<ContactProfile> profiles, Continuation<? super Unit> continuation);

  Object updateProfile(ContactProfile profile, Continuation<? super Unit> continuation);

  LiveData<List<ContactProfile>> observeProfiles(long channelId);

  LiveData<List<ContactProfile>> observeAllProfiles(long channelId);

  /**
   * Despite its name, countProfiles returns LiveData rather than delivering one value through a
   * continuation.
   */
  LiveData<Integer> countProfiles(long channelId);

  Object deleteAllProfiles(Continuation<? super Unit> continuation);

  LiveData<ContactProfile> observeProfileByUid(String uid);

  /**
   * uid comes before channelId here and in hasProfile, the reverse of every other method in this
   * interface.
   */
  LiveData<Boolean> observeHasProfile(String uid, long channelId);

  Object hasProfile(String uid, long channelId, Continuation<? super Boolean> continuation);

  /**
   * hasProfileUid and findProfileByUid take no channel, unlike hasProfile.
   */
  Object hasProfileUid(String uid, Continuation<? super Boolean> continuation);

  Object findProfilesByUids(List<String> uids, Continuation<? super List<ContactProfile>> continuation);

  Object findProfilesByChannel(long channelId, Continuation<? super List<ContactProfile>> continuation);

  Object findProfileByUid(String uid, Continuation<? super ContactProfile> continuation);

  /**
   * clearProfiles takes a channelId, while deleteAllProfiles takes none.
   */
  Object clearProfiles(long channelId, Continuation<? super Unit> continuation);
}
