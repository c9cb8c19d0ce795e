package app.channel.dao;

import app.feed.entity.channel.CollectionProfiles;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CollectionProfilesDao {
    Object delete(CollectionProfiles collectionProfiles, Continuation<? super Unit> continuation);

    /**
     * deleteNotIn keeps only the listed profileIds for the collection, and deleteIn removes
     * exactly the listed ones. A null collectionId matches nothing.
     */
    Object deleteNotIn(Long collectionId, List<String> profileIds, Continuation<? super Unit> continuation);

    Object deleteIn(Long collectionId, List<String> profileIds, Continuation<? super Unit> continuation);

    Object getProfileIds(Long collectionId, Continuation<? super List<String>> continuation);

    Object insert(CollectionProfiles collectionProfiles, Continuation<? super Unit> continuation);

    Object insertAll(List<CollectionProfiles> list, Continuation<? super Unit> continuation);
}
