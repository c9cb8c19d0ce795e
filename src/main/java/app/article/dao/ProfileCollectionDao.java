package app.article.dao;

import app.article2.CollectionType;
import app.article2.ProfileCollection;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Write methods finish with a unit result through the continuation. insertProfileCollection and
 * insertProfileCollectionByName deliver a Long instead.
 */
public interface ProfileCollectionDao {

    Object insertProfileCollections(List<ProfileCollection> collections, Continuation<? super Unit> continuation);

    Object updateProfileCollection(ProfileCollection collection, Continuation<? super Unit> continuation);

    Object deleteProfileCollection(ProfileCollection collection, Continuation<? super Unit> continuation);

    /**
     * Deletes by id list, so callers need not load the collections first.
     */
    Object deleteProfileCollections(List<Long> collectionIds, Continuation<? super Unit> continuation);

    Object clearProfileCollections(Continuation<? super Unit> continuation);

    /**
     * Looks a collection up by its CollectionType key rather than by numeric id.
     */
    Object getProfileCollectionByKey(CollectionType key, Continuation<? super ProfileCollection> continuation);

    Object getProfileCollectionById(long id, Continuation<? super ProfileCollection> continuation);

    /**
     * Takes both an id and a key, so a hit needs both to match.
     */
    Object getProfileCollectionByIdAndName(long id, String key, Continuation<? super ProfileCollection> continuation);

    Object getProfileCollection(Continuation<? super ProfileCollection> continuation);

    Object getLastProfileCollection(Continuation<? super ProfileCollection> continuation);

    Object getLatestProfileCollection(Continuation<? super ProfileCollection> continuation);

    Object insertProfileCollection(ProfileCollection collection, Continuation<? super Long> continuation);

    Object insertProfileCollectionByName(String name, Continuation<? super Long> continuation);

    Object getDefaultProfileCollection(Continuation<? super ProfileCollection> continuation);

}
