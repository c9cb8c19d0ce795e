package app.article.dao;

import app.article2.CollectionType;
import app.article2.ProfileCollection;

import java.util.List;

/**
 * Write methods finish with a unit result through the continuation. insertProfileCollection and
 * insertProfileCollectionByName deliver a Long instead.
 */
public interface ProfileCollectionDao {

    Object insertProfileCollections(List<ProfileCollection> collections, z.r.d<? super z.n> continuation);

    Object updateProfileCollection(ProfileCollection collection, z.r.d<? super z.n> continuation);

    Object deleteProfileCollection(ProfileCollection collection, z.r.d<? super z.n> continuation);

    /**
     * Deletes by id list, so callers need not load the collections first.
     */
    Object deleteProfileCollections(List<Long> collectionIds, z.r.d<? super z.n> continuation);

    Object clearProfileCollections(z.r.d<? super z.n> continuation);

    /**
     * Looks a collection up by its CollectionType key rather than by numeric id.
     */
    Object getProfileCollectionByKey(CollectionType key, z.r.d<? super ProfileCollection> continuation);

    Object getProfileCollectionById(long id, z.r.d<? super ProfileCollection> continuation);

    /**
     * Takes both an id and a key, so a hit needs both to match.
     */
    Object getProfileCollectionByIdAndName(long id, String key, z.r.d<? super ProfileCollection> continuation);

    Object getProfileCollection(z.r.d<? super ProfileCollection> continuation);

    Object getLastProfileCollection(z.r.d<? super ProfileCollection> continuation);

    Object getLatestProfileCollection(z.r.d<? super ProfileCollection> continuation);

    Object insertProfileCollection(ProfileCollection collection, z.r.d<? super Long> continuation);

    Object insertProfileCollectionByName(String name, z.r.d<? super Long> continuation);

    Object getDefaultProfileCollection(z.r.d<? super ProfileCollection> continuation);

}
