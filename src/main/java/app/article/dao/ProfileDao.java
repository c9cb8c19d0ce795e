package app.article.dao;

import androidx.lifecycle.LiveData;

import app.article2.ContactProfile;

import java.util.List;

/**
 * Most queries take channelId and then a list of uids. Where vepId appears it is a second long
 * right after channelId, so swapping the two compiles unnoticed.
 */
public interface ProfileDao {
  w.u.g.a<Integer, ContactProfile> pagedProfilesByChannel(long channelId, String channelCategory, List<String> uids);

  w.u.g.a<Integer, ContactProfile> pagedProfilesByVepTag(long channelId, List<String> uids);

  w.u.g.a<Integer, ContactProfile> pagedProfilesByChannelAndTag(long channelId, long vepId, String vepTag, List<String> uids);

  w.u.g.a<Integer, ContactProfile> pagedProfilesByIdsAndTags(long channelId, long vepId, String vepTag, List<String> uids);

  w.u.g.a<Integer, ContactProfile> pagedProfilesByIdAndUids(long channelId, long vepId, String vepTag, List<String> uids);

  w.u.g.a<Integer, ContactProfile> pagedProfilesByChannelAndUidList(long channelId, String channelCategory, List<String> uids);

  w.u.g.a<Integer, ContactProfile> pagedProfilesByChannelAndUids(long channelId, String channelCategory, List<String> uids);

  /**
   * The paged and observe queries come in pairs with the same filters, e.g. pagedProfilesByTags
   * and observeProfileUidsByTags both take channelId and vepTags.
   */
  w.u.g.a<Integer, ContactProfile> pagedProfilesByTags(long channelId, List<String> vepTags);

  w.u.g.a<Integer, ContactProfile> pagedProfilesByIds(long channelId, long vepId, String vepTag, List<String> uids);

  w.u.g.a<Integer, ContactProfile> pagedProfilesByUidList(long channelId, String channelCategory, List<String> uids);

  LiveData<List<String>> observeProfileUids(long channelId, List<String> uids);

  LiveData<List<String>> observeProfileUidsByChannel(long channelId, String channelCategory, List<String> uids);

  LiveData<List<String>> observeProfileUidsByChannelAndUids(long channelId, String channelCategory, List<String> uids);

  LiveData<List<String>> observeProfileUidsByTags(long channelId, List<String> vepTags);

  LiveData<List<String>> observeProfileUidsByChannelAndIds(long channelId, long vepId, String vepTag, List<String> uids);

  LiveData<List<String>> observeProfileUidsByIds(long channelId, long vepId, String vepTag, List<String> uids);

  Object findProfileUids(long channelId, z.r.d<? super List<String>> continuation);

  Object insertProfiles(List<ContactProfile> profiles, z.r.d<? super z.n> continuation);

  Object upsertProfiles(List<ContactProfile> profiles, z.r.d<? super z.n> continuation);

  Object updateProfile(ContactProfile profile, z.r.d<? super z.n> continuation);

  LiveData<List<ContactProfile>> observeProfiles(long channelId);

  LiveData<List<ContactProfile>> observeAllProfiles(long channelId);

  /**
   * Despite its name, countProfiles returns LiveData rather than delivering one value through a
   * continuation.
   */
  LiveData<Integer> countProfiles(long channelId);

  Object deleteAllProfiles(z.r.d<? super z.n> continuation);

  LiveData<ContactProfile> observeProfileByUid(String uid);

  /**
   * uid comes before channelId here and in hasProfile, the reverse of every other method in this
   * interface.
   */
  LiveData<Boolean> observeHasProfile(String uid, long channelId);

  Object hasProfile(String uid, long channelId, z.r.d<? super Boolean> continuation);

  /**
   * hasProfileUid and findProfileByUid take no channel, unlike hasProfile.
   */
  Object hasProfileUid(String uid, z.r.d<? super Boolean> continuation);

  Object findProfilesByUids(List<String> uids, z.r.d<? super List<ContactProfile>> continuation);

  Object findProfilesByChannel(long channelId, z.r.d<? super List<ContactProfile>> continuation);

  Object findProfileByUid(String uid, z.r.d<? super ContactProfile> continuation);

  /**
   * clearProfiles takes a channelId, while deleteAllProfiles takes none.
   */
  Object clearProfiles(long channelId, z.r.d<? super z.n> continuation);
}
